/*
 * Appends the shared response fields to a callback URI, returning null unchanged. These are the
 * command type and version from the subclass, then error code, error string, transaction and open
 * id.
 */
package com.tencent.wegame.openapi.authopenpro.handler;

import android.net.Uri;

public abstract class BaseResponse {
    /**
     * Defaults to 0, which AuthProHandler's send methods keep for success; on failure they replace
     * it with -4 or a code they are given.
     */
    public int errCode;
    public String errStr;
    public String transaction;
    public String openId;

    public abstract int getCommandType();

    public abstract int getCommandTypeVersion();

    public Uri appendResultParams(Uri callbackUri) {
        if (callbackUri == null) {
            return callbackUri;
        }

        callbackUri = callbackUri.buildUpon()
                .appendQueryParameter("_wgaapi_command_type", getCommandType() + "")
                .appendQueryParameter("_wgaapi_command_type_version", getCommandTypeVersion() + "")
                .appendQueryParameter("_wgaapi_baseresp_errcode", errCode + "")
                .appendQueryParameter("_wgaapi_baseresp_errstr", errStr)
                .appendQueryParameter("_wgaapi_baseresp_transaction", transaction)
                .appendQueryParameter("_wgaapi_baseresp_openId", openId)
                .build();

        return callbackUri;
    }
}
