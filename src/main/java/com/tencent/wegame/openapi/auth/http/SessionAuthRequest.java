/*
 * Sends one session-authorization POST on a new background thread and passes the outcome to an
 * OpenApiCallback on the main thread. The constructor turns the id and ticket into a Cookie
 * header. execute builds the URL from the base URL, adding a "test/" segment when the stored
 * environment type is 2, and posts the client, game and user ids as JSON. A 200 answer is parsed
 * as a JSON object and passed to onSuccess. A body that cannot be parsed gives code -1, and a
 * non-200 status or any exception gives -3.
 */
package com.tencent.wegame.openapi.auth.http;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.wegame.core.AppContext;
import com.tencent.wegame.core.ProtocolType;
import com.tencent.wegame.core.util.thread.MainThreadPoster;
import com.tencent.wegame.openapi.OpenApiCallback;
import com.tencent.wegame.openapi.StringIds;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * 用当前登录用户的会话(tgp_id + tgp_ticket)向授权服务请求授权
 */
public class SessionAuthRequest {
    /**
     * Cookie header value, built once in the constructor: id 7 and ticket abc give
     * "tgp_id=7;tgp_ticket=abc".
     */
    private String cookie;
    private String tgpId;
    private String gameId;
    private String clientId;

    public SessionAuthRequest(String tgpId, String tgpTicket, String gameId, String clientId) {
        cookie = "tgp_id=" + tgpId + ";tgp_ticket=" + tgpTicket;

        this.tgpId = tgpId;
        this.gameId = gameId;
        this.clientId = clientId;
    }

    /**
     * 发送会话授权请求
     */
    public void execute(final OpenApiCallback callback) {
        // Each call starts its own thread, so the blocking network work stays off the caller's
        // thread.
        new Thread() {
            public void run() {
                HttpURLConnection urlConnection = null;
                OutputStream out = null;
                InputStream in = null;

                try {
                    // When no environment type was ever stored it defaults to 0, which keeps the
                    // non-test path.
                    SharedPreferences postBox = AppContext.getApplicationContext().getSharedPreferences("evn_indicator_file", Context.MODE_PRIVATE);
                    int env = postBox.getInt("key_evn_type", 0);

                    StringBuilder urlBuilder = new StringBuilder();
                    urlBuilder.append(ProtocolType.getBaseUrl());
                    urlBuilder.append("/");
                    // 环境类型为2时使用测试环境
                    if (env == 2) {
                        urlBuilder.append("test/");
                    }
                    urlBuilder.append("web/oauth2.0/session_authorize");
                    URL url = new URL(urlBuilder.toString());
                    urlConnection = (HttpURLConnection) url.openConnection();

                    // Headers, method and flags have to be set before connect(), because
                    // HttpURLConnection refuses such changes once connected. Output must be
                    // enabled for the JSON body to be written.
                    urlConnection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    urlConnection.setRequestProperty("Cookie", cookie);
                    urlConnection.setRequestMethod("POST");
                    urlConnection.setDoOutput(true);
                    urlConnection.setDoInput(true);
                    urlConnection.setUseCaches(false);
                    urlConnection.setInstanceFollowRedirects(false);
                    // Connecting and reading each give up after 10 seconds, and the resulting
                    // exception ends in the -3 branch below.
                    urlConnection.setConnectTimeout(10000);
                    urlConnection.setReadTimeout(10000);
                    urlConnection.connect();

                    out = urlConnection.getOutputStream();

                    // Each id is written as a string value.
                    JSONObject json = new JSONObject();
                    json.put("client_id", "" + clientId);
                    json.put("game_id", "" + gameId);
                    json.put("tgp_id", "" + tgpId);

                    out.write(json.toString().getBytes("UTF-8"));
                    out.flush();

                    // Only status 200 counts as answered; a 500, for example, reports -3 with the
                    // message followed by "500".
                    int responseCode = urlConnection.getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        in = urlConnection.getInputStream();

                        BufferedReader streamReader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                        StringBuilder responseStrBuilder = new StringBuilder();

                        String inputStr;
                        // readLine drops line endings, so the lines are rejoined with CRLF; the
                        // whitespace does not affect JSON parsing.
                        while ((inputStr = streamReader.readLine()) != null) {
                            responseStrBuilder.append(inputStr);
                            responseStrBuilder.append("\r\n");
                        }

                        try {
                            notifySuccess(new JSONObject(responseStrBuilder.toString()), callback);
                        } catch (Exception e) {
                            // A body that is not a JSON object gives code -1 with the exception
                            // text appended.
                            notifyFailure(-1,
                                    AppContext.getApplicationContext().getResources().getString(StringIds.server_data_error) + " " + e.toString(),
                                    callback);
                        }
                    } else {
                        notifyFailure(-3,
                                AppContext.getApplicationContext().getResources().getString(StringIds.send_request_fail) + " " + responseCode,
                                callback);
                    }
                } catch (Exception e) {
                    // Any failure to connect, write or read gives -3 with the check-network hint
                    // instead of a status.
                    notifyFailure(-3,
                            AppContext.getApplicationContext().getResources().getString(StringIds.send_request_fail) + " " + AppContext.getApplicationContext().getResources().getString(StringIds.send_request_fail_checknet),
                            callback);
                } finally {
                    // Close errors are swallowed, so disconnect still runs.
                    try {
                        if (out != null) {
                            out.close();
                        }
                        if (in != null) {
                            in.close();
                        }
                    } catch (Exception e2) {
                    }
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }
            }
        }.start();
    }

    /**
     * Results are posted to the main thread; with a null callback they are dropped.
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
