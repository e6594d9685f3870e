/*
 * Stand-in for the Tencent COS (cloud object storage) XML SDK, which cannot be had here. An upload
 * is a PUT of the file to the app's backend (ProtocolType's address) at cos/<bucket><key>, signed
 * with the session token of the credentials; the backend stand-in keeps the file and serves it at
 * that URL.
 */
package com.tencent.cos.xml.exception;

/**
 * A request that failed on the client side (file unreadable, no connection, no keys).
 */
public class CosXmlClientException extends Exception {
    public CosXmlClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
