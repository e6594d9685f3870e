/*
 * Levelled log sink with debug, info, warning and error, plus a separate entry for throwables.
 */
package com.tencent.wegame.barcode.log;

/**
 * Where the barcode scanner writes its log.
 */
public interface BarcodeLogger {
    void d(String tag, String message);

    void i(String tag, String message);

    void w(String tag, String message);

    void e(String tag, String message);

    void exception(Throwable th);
}
