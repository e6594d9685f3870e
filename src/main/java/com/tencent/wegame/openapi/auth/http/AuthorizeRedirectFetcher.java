/*
 * Builds an OAuth2 authorize URL from the caller's parameters and fetches it on a background
 * thread with redirects turned off, so that the Location of a 302 reply can be handed back instead
 * of being followed. The constructor fixes both the URI and the cookie. fetchRedirectUri can then
 * be called any number of times, and each call starts its own thread. Results and errors are not
 * delivered from the worker thread directly: they are posted through MainThreadPoster by
 * notifySuccess or notifyFailure.
 */
package com.tencent.wegame.openapi.auth.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.wegame.core.AppContext;
import com.tencent.wegame.core.util.thread.MainThreadPoster;
import com.tencent.wegame.openapi.OpenApiCallback;
import com.tencent.wegame.openapi.StringIds;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthorizeRedirectFetcher {
    /**
     * Built once in the constructor, including the environment choice, so a later change to the
     * stored environment flag does not affect this instance.
     */
    private Uri authorizeUri;
    /**
     * Sent as the Cookie header on every fetch. A null tgpId or tgpTicket becomes the literal text
     * null through string concatenation.
     */
    private String cookie;

    public AuthorizeRedirectFetcher(String clientId, String gameId, String scopes,
                                    String redirectUri, String state, String codeChallenge,
                                    String codeChallengeMethod, String mobileAppToken,
                                    String tgpId, String tgpTicket) {
        // scopes must be JSON array text. For example, ["a","b"] becomes "a b " and is trimmed to
        // "a b" below. Null or unparsable text leaves the scope parameter empty, because the
        // JSONException is swallowed before anything is appended.
        StringBuilder scopeBuilder = new StringBuilder();
        if (scopes != null) {
            JSONArray scopeJson;
            try {
                scopeJson = new JSONArray(scopes);
                for (int i = 0; i < scopeJson.length(); i++) {
                    scopeBuilder.append(scopeJson.optString(i) + " ");
                }
            } catch (JSONException e) {

            }
        }
        // The environment flag is read from private shared preferences and defaults to 0 when it
        // is absent. Only the value 2 changes the URL.
        SharedPreferences postBox = AppContext.getApplicationContext().getSharedPreferences("evn_indicator_file", Context.MODE_PRIVATE);
        int env = postBox.getInt("key_evn_type", 0);

        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("https://");
        urlBuilder.append("login.service.example");
        urlBuilder.append("/");
        // 环境类型为2时使用测试环境
        if (env == 2) {
            // Inserts a test/ segment between the host and the OAuth path. Any other flag value
            // keeps the plain path.
            urlBuilder.append("test/");
        }
        urlBuilder.append("web/oauth2.0/authorize");

        // Each value is added as its own query parameter. The PKCE challenge and its method are
        // passed through unchanged; this class does not compute them.
        Uri.Builder uriBuilder = Uri.parse(urlBuilder.toString())
                .buildUpon()
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("client_id", clientId)
                .appendQueryParameter("rail_game_id", gameId)
                .appendQueryParameter("scope", scopeBuilder.toString().trim())
                .appendQueryParameter("redirect_uri", redirectUri)
                .appendQueryParameter("state", state)
                .appendQueryParameter("code_challenge", codeChallenge)
                .appendQueryParameter("code_challenge_method", codeChallengeMethod)
                .appendQueryParameter("mobile_app_token", mobileAppToken);
        authorizeUri = uriBuilder.build();

        // Same cookie layout as LoginSessionActivator.
        cookie = "tgp_id=" + tgpId + ";tgp_ticket=" + tgpTicket;
    }

    /**
     * 获取授权地址重定位的真实地址
     */
    public void fetchRedirectUri(final OpenApiCallback callback) {
        // A fresh thread per call, with no way to cancel it. Overlapping calls run independently
        // and may call back in any order.
        new Thread() {
            public void run() {
                HttpURLConnection urlConnection = null;
                try {
                    urlConnection = (HttpURLConnection) new URL(authorizeUri.toString()).openConnection();

                    urlConnection.setRequestProperty("Cookie", cookie);
                    urlConnection.setRequestMethod("GET");
                    urlConnection.setDoInput(true);
                    urlConnection.setUseCaches(false);
                    // With redirects followed, the connection would move on to the target and the
                    // 302 with its Location header would never be seen here.
                    urlConnection.setInstanceFollowRedirects(false);
                    urlConnection.setConnectTimeout(10000);
                    urlConnection.setReadTimeout(10000);
                    urlConnection.connect();

                    int responseCode = urlConnection.getResponseCode();
                    // Only 302 counts as a redirect. A 200, 301 or any other code falls to the -3
                    // branch, with the code appended to the message.
                    if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP ) {
                        Map<String, List<String>> headers = urlConnection.getHeaderFields();
                        // A 302 without a Location header is treated as bad server data (-1)
                        // rather than a failed request (-3).
                        if (headers == null || !headers.containsKey("Location")) {
                            notifyFailure(-1,
                                    AppContext.getApplicationContext().getResources().getString(StringIds.server_data_error) + " " + responseCode,
                                    callback);

                            return;
                        }

                        List<String> locationList = headers.get("Location");
                        // An empty header list or an empty first value is also reported as -1.
                        // Only the first Location value is ever used.
                        if (locationList == null || locationList.size() <= 0 || TextUtils.isEmpty(locationList.get(0))) {
                            notifyFailure(-1,
                                    AppContext.getApplicationContext().getResources().getString(StringIds.server_data_error) + " " + responseCode,
                                    callback);

                            return;
                        }

                        try {
                            // The parsed URI is returned unchanged as a string, wrapped as
                            // {"redirect_uri": ...}, so the callback receives a JSONObject like
                            // the other request classes.
                            Uri redirectUri = Uri.parse(locationList.get(0));

                            JSONObject jsonObj = new JSONObject();
                            jsonObj.put("redirect_uri", redirectUri.toString());

                            notifySuccess(jsonObj, callback);
                        } catch (Exception e) {
                            // Catches failures while building the reply JSON and reports them as
                            // bad data, still with the 302 code appended.
                            notifyFailure(-1,
                                    AppContext.getApplicationContext().getResources().getString(StringIds.server_data_error) + " " + responseCode,
                                    callback);
                        }
                    } else {
                        notifyFailure(-3,
                                AppContext.getApplicationContext().getResources().getString(StringIds.send_request_fail) + " " + responseCode,
                                callback);
                    }
                } catch (Exception e) {
                    // Covers connection errors and the 10-second connect or read timeouts. The
                    // message carries the check-network hint instead of a response code.
                    notifyFailure(-3,
                            AppContext.getApplicationContext().getResources().getString(StringIds.send_request_fail) + " " + AppContext.getApplicationContext().getResources().getString(StringIds.send_request_fail_checknet),
                            callback);
                } finally {
                    // Runs after every outcome, including the early returns above. Any error while
                    // disconnecting is ignored.
                    try {
                        urlConnection.disconnect();
                    } catch (Exception e2) {
                    }
                }
            }
        }.start();
    }

    /**
     * Posts the success so the callback runs from MainThreadPoster's queue. A null callback simply
     * drops the result.
     */
    private void notifySuccess(final JSONObject json, final OpenApiCallback callback) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(json);
                }
            }
        });
    }

    /**
     * The codes used here are -1 for an unusable 302 reply and -3 for a non-302 status or an
     * exception.
     */
    private void notifyFailure(final int errCode, final String errStr, final OpenApiCallback callback) {
        MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFail(errCode, errStr);
                }
            }
        });
    }
}
