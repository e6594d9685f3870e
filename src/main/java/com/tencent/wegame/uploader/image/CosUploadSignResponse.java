/*
 * The deserialized signature reply, which callers can only read.
 */
package com.tencent.wegame.uploader.image;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * The upload signature: result 0 with the target (cfg), the temporary keys and their validity
 * (seconds since the epoch), or an error message.
 */
@Keep
public class CosUploadSignResponse {
    /**
     * Defaults to -1, so a reply without a result field never reads as success.
     */
    private int result = -1;
    /**
     * Maps the JSON key errmsg and stays empty when that key is absent.
     */
    @SerializedName("errmsg")
    private String errMsg = "";
    private CUSR_Cfg cfg;
    private CUSR_Credentials credentials;
    /**
     * startTime and expiredTime stay 0 when the reply lacks them, so a check against them should
     * treat 0 as missing.
     */
    private long startTime;
    private long expiredTime;

    public int getResult() {
        return result;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public CUSR_Cfg getCfg() {
        return cfg;
    }

    public CUSR_Credentials getCredentials() {
        return credentials;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getExpiredTime() {
        return expiredTime;
    }
}
