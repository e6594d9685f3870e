/*
 * Process-wide static configuration: each setter replaces the previous value, so the last call
 * applies to the whole process.
 */
package com.tencent.wegame.barcode;

import com.tencent.wegame.barcode.log.BarcodeLogger;

/**
 * Set-up of barcode scanning: the scanner class to use and the logger it writes to.
 */
public final class QBarManager {

    private static Class<? extends QBarScanner> scannerClass;

    private static BarcodeLogger logger;

    private QBarManager() {
    }

    public static void setScannerClass(Class<? extends QBarScanner> clazz) {
        scannerClass = clazz;
    }

    public static void setLogger(BarcodeLogger barcodeLogger) {
        logger = barcodeLogger;
    }
}
