/*
 * Declares only the LogPrinter interface; the private constructor makes the class a namespace.
 * Each level takes a tag and a message, and logException takes a Throwable.
 */
package lib.common.base.logging;

/**
 * The common library's logging contract: where its log lines and caught exceptions go is up to
 * the app, which gives a LogPrinter (e.g. com.tencent.wegame.core.LogAdapter, over the app's log).
 */
public final class LogHelper {

    private LogHelper() {
    }

    /**
     * Prints the library's log lines by level (debug, error, info, verbose, warn) and its caught
     * exceptions.
     */
    public interface LogPrinter {
        void logException(Throwable ex);

        void d(String tag, String msg);

        void e(String tag, String msg);

        void i(String tag, String msg);

        void v(String tag, String msg);

        void w(String tag, String msg);
    }
}
