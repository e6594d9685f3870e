/*
 * Reads the fields of an authorization request from either an Android Bundle (keys prefixed
 * "_wgaapi_sendauth_") or a URI query string, after BaseRequest has parsed its own part. The two
 * paths differ. parseUri turns missing values into empty strings and URL-decodes scope. It
 * replaces redirectUri only when the query carries a non-empty value, so a value set earlier, for
 * example by parseBundle, survives.
 */
package com.tencent.wegame.openapi.auth;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 授权请求
 */
public class SendAuthRequest extends BaseRequest {
    public String scope;
    public String state;
    public String codeChallenge;
    public String codeChallengeMethod;
    public String redirectUri;
    public String callbackUri;

    /**
     * The flag is ignored, and every field stays null until parseBundle or parseUri runs.
     */
    public SendAuthRequest(boolean fromMobileApp) {

    }

    @Override
    public void parseBundle(Bundle bundle) {
        super.parseBundle(bundle);

        scope = bundle.getString("_wgaapi_sendauth_req_scope");
        state = bundle.getString("_wgaapi_sendauth_req_state");
        codeChallenge = bundle.getString("_wgaapi_sendauth_code_challenge");
        codeChallengeMethod = bundle.getString("_wgaapi_sendauth_code_challenge_method");
        redirectUri = bundle.getString("_wgaapi_sendauth_redirect_uri");
        // callbackUri is filled only here; parseUri never touches it.
        callbackUri = bundle.getString("_wgaapi_sendauth_callback_uri");
    }

    @Override
    public void parseUri(Uri uri) {
        super.parseUri(uri);

        // A missing "scope" becomes "" so the decode below never receives null.
        scope = (uri.getQueryParameter("scope") != null)
                ? uri.getQueryParameter("scope") : "";
        try {
            // getQueryParameter has already decoded once, so this is a second decode:
            // "scope=a%2Bb" gives "a+b" and then "a b".
            scope = URLDecoder.decode(scope, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Missing state and PKCE values become "" rather than null.
        state = (uri.getQueryParameter("state") != null)
                ? uri.getQueryParameter("state") : "";
        codeChallenge = (uri.getQueryParameter("code_challenge") != null)
                ? uri.getQueryParameter("code_challenge") : "";
        codeChallengeMethod = (uri.getQueryParameter("code_challenge_method") != null)
                ? uri.getQueryParameter("code_challenge_method") : "";
        // 仅当参数非空时覆盖已有的redirectUri
        String encodedRedirectUri = uri.getQueryParameter("redirect_uri");
        try {
            if (!TextUtils.isEmpty(encodedRedirectUri)) {
                redirectUri = URLDecoder.decode(encodedRedirectUri, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
