/*
 * Static logging facade: each level method turns a null tag or message into an empty string and
 * forwards it to the printer held by PrinterHolder. That printer defaults lazily to
 * DefaultLogPrinter, which writes to android.util.Log, until setDelegate or setPrinter installs
 * another. TaggedLogger shares the same holder and prefixes each message with its owner class,
 * sub-tag and thread name.
 */
package e.r.a0.log;

import android.util.Log;

public class AppLog {

    public static void debug(String tag, String message) {
        if (tag == null) {
            tag = "";
        }
        if (message == null) {
            message = "";
        }
        getPrinter().debug(tag, message);
    }

    public static void error(String tag, String message) {
        if (tag == null) {
            tag = "";
        }
        if (message == null) {
            message = "";
        }
        getPrinter().error(tag, message);
    }

    public static void info(String tag, String message) {
        if (tag == null) {
            tag = "";
        }
        if (message == null) {
            message = "";
        }
        getPrinter().info(tag, message);
    }

    /**
     * Logs the throwable's stack trace at error level under an empty tag.
     */
    public static void logThrowable(Throwable e) {
        error("", Log.getStackTraceString(e));
    }

    /**
     * The wrapper replaces the current printer for all later calls, including those from
     * TaggedLogger instances created earlier.
     */
    public static void setDelegate(LogDelegate delegate) {
        PrinterHolder.setPrinter(new DelegatingLogPrinter(delegate));
    }

    public static void verbose(String tag, String message) {
        if (tag == null) {
            tag = "";
        }
        if (message == null) {
            message = "";
        }
        getPrinter().verbose(tag, message);
    }

    public static void warn(String tag, String message) {
        if (tag == null) {
            tag = "";
        }
        if (message == null) {
            message = "";
        }
        getPrinter().warn(tag, message);
    }

    private static LogPrinter getPrinter() {
        return PrinterHolder.getPrinter();
    }

    public static class PrinterHolder {
        private static LogPrinter printer;

        /**
         * On first use with no printer installed, this creates the Android-backed default and logs
         * a single warning through Log.e; later calls reuse that default.
         */
        private static LogPrinter getPrinter() {
            if (printer == null) {
                printer = new DefaultLogPrinter();
                Log.e("ALog", "sLoggerImpl is null, use system default log utility, you may lost your log!!");
            }
            return printer;
        }

        /**
         * A null logger is ignored, so once set, a printer cannot be reset to the default here.
         */
        public static void setPrinter(LogPrinter logger) {
            if (logger != null) {
                printer = logger;
            }
        }
    }

    /**
     * Maps each level to the matching android.util.Log call, with tag and message unchanged.
     */
    public static class DefaultLogPrinter implements LogPrinter {

        @Override
        public void debug(String tag, String message) {
            Log.d(tag, message);

        }

        @Override
        public void error(String tag, String message) {
            Log.e(tag, message);
        }

        @Override
        public void info(String tag, String message) {
            Log.i(tag, message);
        }

        @Override
        public void verbose(String tag, String message) {
            Log.v(tag, message);
        }

        @Override
        public void warn(String tag, String message) {
            Log.w(tag, message);
        }


    }

    /**
     * AppLog's static methods pass non-null strings here, while TaggedLogger passes its tag as
     * stored.
     */
    public interface LogPrinter {
        void debug(String tag, String message);

        void error(String tag, String message);

        void info(String tag, String message);

        void verbose(String tag, String message);

        void warn(String tag, String message);

    }

    public static class TaggedLogger {
        private String tag;
        private String subTag;
        private Class<?> owner;
        private boolean muted;

        public TaggedLogger(String tag) {
            this(tag, null, null);
        }

        public TaggedLogger(String tag, String subTag) {
            this(tag, null, subTag);
        }

        /**
         * With a null tag and a class, the class's simple name becomes the tag and owner is
         * cleared, so the name is not printed again inside the message. If both are null, the tag
         * stays null.
         */
        public TaggedLogger(String tag, Class<?> aClass, String subTag) {
            this.tag = tag;
            this.subTag = subTag;
            this.owner = aClass;
            if (tag == null && aClass != null) {
                this.tag = aClass.getSimpleName();
                this.owner = null;
            }
        }

        /**
         * The printer is looked up on each call rather than cached, so a printer installed later
         * takes effect here too.
         */
        private LogPrinter printer() {
            return getPrinter();
        }

        /**
         * Example: owner Foo, subTag "net", thread "main" and message "ok" give "[Foo]<net>(main)
         * ok"; with neither owner nor subTag it is "(main) ok". A null message is appended as the
         * text "null".
         */
        private String formatMessage(String message) {
            StringBuilder builder = new StringBuilder();
            if (owner != null) {
                builder.append("[").append(owner.getSimpleName()).append("]");
            }
            if (subTag != null) {
                builder.append("<").append(subTag).append(">");
            }

            builder.append("(").append(Thread.currentThread().getName()).append(") ").append(message);

            return builder.toString();
        }


        public void debug(String message) {
            if (muted) {
                return;
            }
            printer().debug(tag, formatMessage(message));
        }


        public void error(String message) {
            if (muted) {
                return;
            }
            printer().error(tag, formatMessage(message));
        }

        public void info(String message) {
            if (muted) {
                return;
            }
            printer().info(tag, formatMessage(message));
        }

        public void verbose(String message) {
            if (muted) {
                return;
            }
            printer().verbose(tag, formatMessage(message));
        }

        public void warn(String message) {
            if (muted) {
                return;
            }
            printer().warn(tag, formatMessage(message));
        }
    }
}
