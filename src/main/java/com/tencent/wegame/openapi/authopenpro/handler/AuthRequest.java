/*
 * Holds an authorization request's parameters, filled either from an SDK intent bundle or from a
 * URI's query parameters; each reader calls the base reader first.
 */
package com.tencent.wegame.openapi.authopenpro.handler;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class AuthRequest extends BaseRequest {
    public String scope;           //应用授权作用域
    public String state;           //标识，第三方用于跟踪授权请求和响应
    public String codeChallenge;
    public String codeChallengeMethod;
    public String redirectUri;
    public String callbackUri;      //第三方App的回调

    public AuthRequest(boolean mPro) {
    }

    @Override
    public void readFromBundle(Bundle bundle) {
        super.readFromBundle(bundle);
        scope = bundle.getString("_wgaapi_sendauth_req_scope");
        state = bundle.getString("_wgaapi_sendauth_req_state");
        codeChallenge = bundle.getString("_wgaapi_sendauth_code_challenge");
        codeChallengeMethod = bundle.getString("_wgaapi_sendauth_code_challenge_method");
        redirectUri = bundle.getString("_wgaapi_sendauth_redirect_uri");
        // On the bundle path, absent keys leave these fields null.
        callbackUri = bundle.getString("_wgaapi_sendauth_callback_uri");
    }

    @Override
    public void readFromUri(Uri uri) {
        super.readFromUri(uri);
        // On the URI path, missing scope, state and challenge values become empty strings. scope
        // is URL-decoded once more after getQueryParameter's own decoding, so scope=a%2520b
        // arrives as a%20b and ends as "a b".
        scope = uri.getQueryParameter("scope") != null ? uri.getQueryParameter("scope") : "";
        try {
            scope = URLDecoder.decode(scope, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        state = uri.getQueryParameter("state") != null ? uri.getQueryParameter("state") : "";
        codeChallenge = uri.getQueryParameter("code_challenge") != null ? uri.getQueryParameter("code_challenge") : "";
        codeChallengeMethod = uri.getQueryParameter("code_challenge_method") != null ? uri.getQueryParameter("code_challenge_method") : "";
        String redirectUriTmp = uri.getQueryParameter("redirect_uri");
        // redirectUri is replaced only by a non-empty redirect_uri; unlike the bundle path,
        // callbackUri is never set here.
        if (!TextUtils.isEmpty(redirectUriTmp)) {
            redirectUri = redirectUriTmp;
        }
    }

}
