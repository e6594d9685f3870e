/*
 * Holds the result of an authorization request and appends it to a callback URI as
 * "_wgaapi_sendauth_resp_*" query parameters, after the base class adds its own. The command type
 * reported depends on the fromMobileApp flag given at construction: 2 when true, 1 otherwise.
 */
package com.tencent.wegame.openapi.auth;

import android.net.Uri;

/**
 * 授权请求的响应
 */
public class SendAuthResponse extends BaseResponse {
    public String token;
    public String state;
    public String url;
    public String lang;
    public String country;
    public boolean fromMobileApp;

    public SendAuthResponse(boolean fromMobileApp) {
        this.fromMobileApp = fromMobileApp;
    }

    @Override
    public Uri appendResult(Uri uri) {
        // A null URI is returned as is, without calling the base class.
        if (uri == null) {
            return uri;
        }

        Uri resp = super.appendResult(uri);

        // The parameters are appended after whatever super.appendResult produced, in this fixed
        // order.
        resp = resp.buildUpon()
                .appendQueryParameter("_wgaapi_sendauth_resp_token", token)
                .appendQueryParameter("_wgaapi_sendauth_resp_state", state)
                .appendQueryParameter("_wgaapi_sendauth_resp_url", url)
                .appendQueryParameter("_wgaapi_sendauth_resp_lang", lang)
                .appendQueryParameter("_wgaapi_sendauth_resp_country", country)
                .build();

        return resp;
    }

    @Override
    public int getCommandType() {
        if (fromMobileApp) {
            return 2;
        }
        return 1;
    }

    @Override
    public int getCommandVersion() {
        return 1;
    }
}
