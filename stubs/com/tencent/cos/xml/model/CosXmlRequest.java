/*
 * Stand-in for the Tencent COS (cloud object storage) XML SDK, which cannot be had here. An upload
 * is a PUT of the file to the app's backend (ProtocolType's address) at cos/<bucket><key>, signed
 * with the session token of the credentials; the backend stand-in keeps the file and serves it at
 * that URL.
 */
package com.tencent.cos.xml.model;

/**
 * One request to the object store: the bucket and the object's key.
 */
public class CosXmlRequest {
    public final String bucket;
    public final String cosPath;

    public CosXmlRequest(String bucket, String cosPath) {
        this.bucket = bucket;
        this.cosPath = cosPath;
    }
}
