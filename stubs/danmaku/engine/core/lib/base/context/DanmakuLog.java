// Stand-in for the danmaku engine the player draws its bullet comments with (not served): the engine's log, which the
// app routes to its own logger through setLogger.
package danmaku.engine.core.lib.base.context;

public final class DanmakuLog {

    public interface Printer {
        void v(String tag, String message);

        void d(String tag, String message);

        void i(String tag, String message);

        void w(String tag, String message);

        void e(String tag, String message);

        void printException(String tag, String message, Throwable throwable);
    }

    /** 0 logs nothing; 5 logs everything down to debug. */
    public static int logLevel = 0;

    private static Printer printer;

    private DanmakuLog() {
    }

    public static void setLogger(Printer logger) {
        printer = logger;
    }

    public static void setLogEnabled(boolean enabled) {
        logLevel = enabled ? 5 : 0;
    }

    /**
     * Debug line made of the parts joined together.
     */
    public static void d(String tag, Object... parts) {
        if (logLevel >= 5 && printer != null) {
            StringBuilder sb = new StringBuilder();
            for (Object part : parts) {
                sb.append(part);
            }
            printer.d(tag, sb.toString());
        }
    }

    public static void e(String tag, String message, Throwable throwable) {
        if (logLevel >= 1 && printer != null) {
            printer.printException(tag, message, throwable);
        }
    }
}
