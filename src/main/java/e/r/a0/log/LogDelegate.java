/*
 * Receiver that AppLog.setDelegate installs; DelegatingLogPrinter forwards each level's tag and
 * message to it.
 */
package e.r.a0.log;

public interface LogDelegate {
    void debug(String tag, String message);

    void error(String tag, String message);

    void info(String tag, String message);

    void verbose(String tag, String message);

    void warn(String tag, String message);
}
