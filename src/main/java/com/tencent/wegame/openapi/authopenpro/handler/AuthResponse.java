/*
 * Carries the authorization result and appends it, after the base command and error fields, as
 * query parameters to the URI sent back to the caller. proMode selects command type 1002 over
 * 1001.
 */
package com.tencent.wegame.openapi.authopenpro.handler;

import android.net.Uri;

public class AuthResponse extends BaseResponse {
    public String token;
    public String state;
    public String url;
    public String lang;
    public String country;
    public boolean proMode;

    public AuthResponse(boolean proMode) {
        this.proMode = proMode;
    }

    @Override
    public int getCommandType() {
        return proMode ? 1002 : 1001;
    }

    @Override
    public Uri appendResultParams(Uri callbackUri) {
        // A null URI passes through, so callers without a callback get null back instead of an
        // exception.
        if (callbackUri == null) return callbackUri;
        callbackUri = super.appendResultParams(callbackUri).buildUpon()
                .appendQueryParameter("_wgaapi_sendauth_resp_token", token)
                .appendQueryParameter("_wgaapi_sendauth_resp_state", state)
                .appendQueryParameter("_wgaapi_sendauth_resp_url", url)
                .appendQueryParameter("_wgaapi_sendauth_resp_lang", lang)
                .appendQueryParameter("_wgaapi_sendauth_resp_country", country)
                .build();
        return callbackUri;
    }

    @Override
    public int getCommandTypeVersion() {
        return 1;
    }
}
