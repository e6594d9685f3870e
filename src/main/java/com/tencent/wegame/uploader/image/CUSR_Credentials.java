/*
 * Holds the temporary secret id, secret key and session token from the signature reply. With no
 * setters, the values come only from deserialization.
 */
package com.tencent.wegame.uploader.image;

import android.support.annotation.Keep;

/**
 * The temporary keys an upload is signed with.
 */
@Keep
public class CUSR_Credentials {
    private String tmpSecretId;
    private String tmpSecretKey;
    private String sessionToken;

    public String getTmpSecretId() {
        return tmpSecretId;
    }

    public String getTmpSecretKey() {
        return tmpSecretKey;
    }

    public String getSessionToken() {
        return sessionToken;
    }
}
