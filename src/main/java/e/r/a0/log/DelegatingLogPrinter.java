/*
 * Adapts a LogDelegate to AppLog's LogPrinter, turning a null message into an empty string and
 * dropping the call when no delegate was given.
 */
package e.r.a0.log;

public class DelegatingLogPrinter implements AppLog.LogPrinter {
    /**
     * May be null, and then each level method does nothing.
     */
    private LogDelegate delegate;

    public DelegatingLogPrinter(LogDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void debug(String tag, String message) {
        // Only the message is defaulted; the tag reaches the delegate as received.
        if (message == null) {
            message = "";
        }
        if (delegate != null) {
            delegate.debug(tag, message);
        }
    }

    @Override
    public void error(String tag, String message) {
        if (message == null) {
            message = "";
        }
        if (delegate != null) {
            delegate.error(tag, message);
        }
    }

    @Override
    public void info(String tag, String message) {
        if (message == null) {
            message = "";
        }
        if (delegate != null) {
            delegate.info(tag, message);
        }
    }

    @Override
    public void verbose(String tag, String message) {
        if (message == null) {
            message = "";
        }
        if (delegate != null) {
            delegate.verbose(tag, message);
        }
    }

    @Override
    public void warn(String tag, String message) {
        if (message == null) {
            message = "";
        }
        if (delegate != null) {
            delegate.warn(tag, message);
        }
    }
}
