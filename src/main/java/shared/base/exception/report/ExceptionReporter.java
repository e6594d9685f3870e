/*
 * A static-only wrapper that passes the throwable to Logger.logThrowable; the private constructor
 * stops it from being instantiated.
 */
package shared.base.exception.report;

import app.request.log.Logger;

/**
 * Reports an exception that the app caught and carried on from: it is written to the app's log.
 */
public final class ExceptionReporter {

    private ExceptionReporter() {
    }

    public static void report(Throwable e) {
        Logger.logThrowable(e);
    }
}
