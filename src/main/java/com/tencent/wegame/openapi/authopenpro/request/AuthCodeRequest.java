/*
 * Requests an OAuth authorization code from the server with a GET on a background thread. The
 * request carries the app id and key, scopes, redirect URI, state, code challenge and Android
 * package and signing fingerprint. The constructor normalises the scope list and fixes the URL and
 * Cookie header once. execute performs the request and reports through deliverSuccess or
 * deliverFailure, which post to the main thread.
 */
package com.tencent.wegame.openapi.authopenpro.request;

import android.net.Uri;
import android.text.TextUtils;

import com.tencent.wegame.core.AppContext;
import com.tencent.wegame.core.CommentDisplay;
import com.tencent.wegame.core.ProtocolType;
import com.tencent.wegame.core.util.thread.MainThreadPoster;
import com.tencent.wegame.framework.common.util.HttpUtils;
import com.tencent.wegame.openapi.OpenApiCallback;
import com.tencent.wegame.openapi.StringIds;
import com.tencent.wglogin.wgauth.WGAuthManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class AuthCodeRequest {
    private String cookie;
    private Uri uri;

    public AuthCodeRequest(String client_id, String client_secret,
                           String scope, String redirect_uri,
                           String state, String code_challenge,
                           String code_challenge_type,
                           String androidPackage, String fingerPrint) {
        // Turns a space-separated scope list into one "+"-joined value, e.g. "read write" gives
        // "read+write". Split drops trailing empty pieces, so "read write " also gives
        // "read+write". Repeated spaces keep their empty pieces, so "read  write" gives
        // "read++write".
        String scopeForUrl = "";

        // A null scope makes split throw. The catch leaves scopeForUrl empty, and the fallback
        // below then applies.
        try {
            String[] scopes = scope.split(" ");
            for (int i = 0; i < scopes.length; i++) {
                scopeForUrl += scopes[i];
                if (i < scopes.length - 1) {
                    scopeForUrl += "+";
                }
            }
        } catch (Exception e) {

        }

        // An empty result, from an empty or null scope, falls back to "" + scope.
        if (TextUtils.isEmpty(scopeForUrl)) {
            scopeForUrl = "" + scope;
        }

        String path = ProtocolType.getBaseUrl() + "/web/oauth2.0/gen_code_proxy";
        uri = Uri.parse(path)
                .buildUpon()
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("appid", client_id)
                .appendQueryParameter("appkey", client_secret)
                .appendQueryParameter("scopes", scopeForUrl.trim())
                .appendQueryParameter("redirect_uri", redirect_uri)
                .appendQueryParameter("state", state)
                .appendQueryParameter("code_challenge", code_challenge)
                .appendQueryParameter("code_challenge_method", code_challenge_type)
                .appendQueryParameter("android_package_name", androidPackage)
                .appendQueryParameter("android_signing_certificate_fingerprint", fingerPrint)
                .build();

        String gameId = CommentDisplay.getGameId();
        // With no auth type from WGAuthManager the cookie is built with "visit" instead.
        String authType = WGAuthManager.getInstance().getAuthType() == null ? "visit" : WGAuthManager.getInstance().getAuthType().toString();
        cookie = HttpUtils.buildCookie(AppContext.getApplicationContext(), authType, gameId);
    }

    /**
     * Starts a new thread on each call and returns at once. The outcome reaches the callback later
     * on the main thread.
     */
    public void execute(final OpenApiCallback callback) {
        Thread thread = new Thread() {

            @Override
            public void run() {
                HttpURLConnection connect = null;
                InputStream is = null;
                BufferedReader reader = null;

                try {
                    connect = (HttpURLConnection) new URL(uri.toString()).openConnection();
                    connect.setRequestProperty("Cookie", cookie);
                    connect.setRequestProperty("Content-Type", "application/json");
                    connect.setRequestMethod("GET");
                    connect.setDoInput(true);
                    connect.setUseCaches(false);
                    // Redirects are not followed, so a 3xx reply is reported through the non-200
                    // branch with its status code.
                    connect.setInstanceFollowRedirects(false);
                    connect.setConnectTimeout(10000);
                    // Connect and read each wait at most 10 s. A timeout or other I/O error lands
                    // in the outer catch as -3 with the check-network text.
                    connect.setReadTimeout(10000);
                    connect.connect();

                    int code = connect.getResponseCode();
                    String strResponse;

                    // Non-200 gives -3 with the status appended, e.g. 500 gives
                    // "<send_request_fail text> 500". There is no early return, so control falls
                    // through to the finally block with is still null.
                    if (code != 200) {
                        deliverFailure(-3, AppContext.getApplicationContext().getResources().getString(StringIds.send_request_fail) + " " + code, callback);
                    } else {
                        is = connect.getInputStream();
                        reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                        StringBuffer bs = new StringBuffer("");
                        String l = "";
                        // Lines lose their endings in readLine and get "\r\n" back. JSON parsing
                        // ignores that whitespace.
                        while ((l = reader.readLine()) != null) {
                            bs.append(l).append("\r\n");
                        }
                        strResponse = bs.toString();
                        // A body that does not parse as a JSON object gives -1 with the parser's
                        // message, kept apart from the -3 of a failed request.
                        try {
                            JSONObject result = new JSONObject(strResponse);
                            deliverSuccess(result, callback);
                        } catch (Exception e) {
                            deliverFailure(-1, AppContext.getApplicationContext().getResources().getString(StringIds.server_data_error) + " " + e.toString(), callback);
                        }
                    }
                } catch (Exception e) {
                    deliverFailure(-3, AppContext.getApplicationContext().getResources().getString(StringIds.send_request_fail) + " " + AppContext.getApplicationContext().getResources().getString(StringIds.send_request_fail_checknet), callback);
                } finally {

                    // Each close has its own try, so a null stream or a failed close does not stop
                    // the disconnect.
                    try {
                        is.close();
                    } catch (Exception e) {
                    }
                    try {
                        connect.disconnect();
                    } catch (Exception e) {
                    }
                }
            }
        };
        thread.start();
    }

    /**
     * Delivers on the main thread so the callback may update UI. A null callback drops the result.
     */
    private void deliverSuccess(final JSONObject data, final OpenApiCallback callback) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }
        });
    }

    /**
     * Posts the code and message to the main thread like deliverSuccess. Nothing is delivered when
     * callback is null.
     */
    private void deliverFailure(final int code, final String errMsg, final OpenApiCallback callback) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFail(code, errMsg);
                }
            }
        });
    }
}
