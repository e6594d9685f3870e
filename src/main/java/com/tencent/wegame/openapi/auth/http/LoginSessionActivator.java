/*
 * Sends a JSON POST that activates a login session id for a given client, game and tgp id,
 * carrying the tgp_id/tgp_ticket cookie. The constructor only stores values. activate builds the
 * endpoint URL on a new thread, so the environment flag is read at call time. It then writes the
 * body and, on HTTP 200, parses the whole reply as one JSON object. Every outcome reaches the
 * callback through notifySuccess or notifyFailure, which post via MainThreadPoster.
 */
package com.tencent.wegame.openapi.auth.http;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.wegame.core.AppContext;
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
 * 发送根据登录Id激活登录态协议
 *
 */
public class LoginSessionActivator {
    /**
     * Built in the constructor from tgpId and tgpTicket. The ticket itself is kept only inside
     * this string.
     */
    private String cookie;
    private String clientId;
    private String gameId;
    /**
     * Kept separately from the cookie because it is also sent in the JSON body.
     */
    private String tgpId;
    private String loginSessionId;

    public LoginSessionActivator(String clientId, String gameId, String tgpId, String tgpTicket, String loginSessionId) {
        cookie = "tgp_id=" + tgpId + ";tgp_ticket=" + tgpTicket;

        this.clientId = clientId;
        this.gameId = gameId;
        this.tgpId = tgpId;
        this.loginSessionId = loginSessionId;
    }

    /**
     * 激活登录态
     */
    public void activate(final OpenApiCallback callback) {
        // Each call starts its own thread. Nothing prevents two activations of the same instance
        // from running at once.
        new Thread() {
            public void run() {
                HttpURLConnection urlConnection = null;
                OutputStream out = null;
                InputStream in = null;

                try {
                    // Read on every call, with a default of 0. Only the value 2 selects the test
                    // path.
                    SharedPreferences postBox = AppContext.getApplicationContext().getSharedPreferences("evn_indicator_file", Context.MODE_PRIVATE);
                    int env = postBox.getInt("key_evn_type", 0);

                    StringBuilder urlBuilder = new StringBuilder();
                    urlBuilder.append("https://");
                    urlBuilder.append("login.service.example");
                    urlBuilder.append("/");
                    // 环境类型为2时使用测试环境
                    if (env == 2) {
                        urlBuilder.append("test/");
                    }
                    urlBuilder.append("web/oauth2.0/activate_login_session_id");
                    URL url  = new URL(urlBuilder.toString());
                    urlConnection = (HttpURLConnection) url.openConnection();

                    urlConnection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    urlConnection.setRequestProperty("Cookie", cookie);
                    urlConnection.setRequestMethod("POST");
                    urlConnection.setDoOutput(true);
                    urlConnection.setDoInput(true);
                    urlConnection.setUseCaches(false);
                    // A 3xx reply is not followed. Because it is not 200, it is reported as -3
                    // with its status code.
                    urlConnection.setInstanceFollowRedirects(false);
                    urlConnection.setConnectTimeout(10000);
                    urlConnection.setReadTimeout(10000);
                    urlConnection.connect();

                    // The body is written after connect(). Opening the output stream is what
                    // requires setDoOutput(true) above.
                    out = urlConnection.getOutputStream();

                    JSONObject json = new JSONObject();
                    // The "" + prefix turns a null value into the text null, so all four keys are
                    // always present in the body.
                    json.put("client_id", "" + clientId);
                    json.put("game_id", "" + gameId);
                    json.put("tgp_id", "" + tgpId);
                    json.put("login_session_id", "" + loginSessionId);

                    // Encoded as UTF-8 to match the charset declared in Content-Type.
                    out.write(json.toString().getBytes("UTF-8"));
                    out.flush();

                    // Reading the status completes the request once the body has been flushed.
                    int responseCode = urlConnection.getResponseCode();
                    // Only 200 is parsed. Any other status, such as 204 or 500, becomes -3 with
                    // that status appended.
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        in = urlConnection.getInputStream();

                        BufferedReader streamReader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                        StringBuffer responseStrBuilder = new StringBuffer("");

                        String inputStr;
                        // Lines are rejoined with CRLF. JSON treats line breaks as whitespace, so
                        // this does not change the parsed result.
                        while ((inputStr = streamReader.readLine()) != null) {
                            responseStrBuilder.append(inputStr);
                            responseStrBuilder.append("\r\n");
                        }

                        JSONObject jsonObj;
                        try {
                            // The reply must be a JSON object. An array, empty text or HTML
                            // becomes -1 with the exception text appended.
                            jsonObj = new JSONObject(responseStrBuilder.toString());
                            notifySuccess(jsonObj, callback);
                        } catch (Exception e) {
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
                    // Catches I/O errors, timeouts and failures while building the body, and
                    // reports them all as -3 with the check-network hint.
                    notifyFailure(-3,
                            AppContext.getApplicationContext().getResources().getString(StringIds.send_request_fail) + " " + AppContext.getApplicationContext().getResources().getString(StringIds.send_request_fail_checknet),
                            callback);
                } finally {
                    // The output stream is closed first, in its own try, so a failure there does
                    // not stop the input stream from being closed. All close errors are swallowed.
                    try {
                        try {
                            if (out != null) {
                                out.close();
                            }
                        } catch (Exception e2) {
                        }
                        in.close();
                    } catch (Exception e2) {
                    }

                    try {
                        // Disconnects after every outcome. Any error while disconnecting is
                        // ignored.
                        urlConnection.disconnect();
                    } catch (Exception e2) {
                    }
                }
            }
        }.start();
    }

    /**
     * Posts the parsed reply. A null callback drops it.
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
     * -1 means the reply could not be parsed, and -3 means the request itself failed or returned a
     * non-200 status.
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
