/*
 * Stand-in for the Tencent COS (cloud object storage) XML SDK, which cannot be had here. An upload
 * is a PUT of the file to the app's backend (ProtocolType's address) at cos/<bucket><key>, signed
 * with the session token of the credentials; the backend stand-in keeps the file and serves it at
 * that URL.
 */
package com.tencent.qcloud.core.common;

/**
 * A failure on the client side, e.g. no keys to sign with.
 */
public class QCloudClientException extends Exception {
    public QCloudClientException(String message) {
        super(message);
    }
}
