package com.tencent.wegame.core;

/**
 * Bridges LogHelper output to Logger. Tags pass through unchanged, and a null message becomes an
 * empty string.
 */
public class LogAdapter implements lib.common.base.logging.LogHelper.LogPrinter {
    @Override
    public void logException(Throwable ex) {
        lib.common.log.core.Logger.printException(ex);
    }

    @Override
    public void d(String tag, String msg) {
        // Null messages are replaced with "" in every level below, so Logger never receives a null
        // text.
        lib.common.log.core.Logger.debug(tag, msg == null ? "" : msg);
    }

    @Override
    public void e(String tag, String msg) {
        lib.common.log.core.Logger.error(tag, msg == null ? "" : msg);
    }

    @Override
    public void i(String tag, String msg) {
        lib.common.log.core.Logger.info(tag, msg == null ? "" : msg);
    }

    @Override
    public void v(String tag, String msg) {
        lib.common.log.core.Logger.verbose(tag, msg == null ? "" : msg);
    }

    @Override
    public void w(String tag, String msg) {
        lib.common.log.core.Logger.warn(tag, msg == null ? "" : msg);
    }
}
