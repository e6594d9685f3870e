/*
 * Sends the shared logging helper's output to the request logger, with one level per method, and
 * sends exceptions to logThrowable.
 */
package com.tencent.wegame.core;

public class LogAdapter implements lib.common.base.logging.LogHelper.LogPrinter {
    @Override
    public void logException(Throwable ex) {
        app.request.log.Logger.logThrowable(ex);
    }

    @Override
    public void d(String tag, String msg) {
        // Here and in the other level methods, a null message becomes an empty string, so the
        // logger never receives null.
        app.request.log.Logger.debug(tag, msg == null ? "" : msg);
    }

    @Override
    public void e(String tag, String msg) {
        app.request.log.Logger.error(tag, msg == null ? "" : msg);
    }

    @Override
    public void i(String tag, String msg) {
        app.request.log.Logger.info(tag, msg == null ? "" : msg);
    }

    @Override
    public void v(String tag, String msg) {
        app.request.log.Logger.verbose(tag, msg == null ? "" : msg);
    }

    @Override
    public void w(String tag, String msg) {
        app.request.log.Logger.warn(tag, msg == null ? "" : msg);
    }
}
