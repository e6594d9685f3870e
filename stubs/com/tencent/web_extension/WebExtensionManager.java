// Stand-in for the web extension SDK (com.tencent.web_extension, not served here): the bridge between a web
// page and the app's code, over the page's JavaScript interface and plain HTTP.
package com.tencent.web_extension;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.tencent.web_extension.listener.WebJsListener;
import com.tencent.web_extension.request.WebExtensionRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the HTTP requests a page asks for and hands each answer back to the page as the "webRequest" event:
 * {"extra":{"eventName":"webRequest"},"url":..,"code":..,"body":..} (code -1 when no answer came).
 */
public class WebExtensionManager {

    public static final String EVENT_WEB_REQUEST = "webRequest";

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final Activity activity;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Call> calls = new ArrayList<>();
    private OkHttpClient client;

    public WebExtensionManager(Activity activity) {
        this.activity = activity;
    }

    public void init() {
        if (client == null) {
            client = new OkHttpClient();
        }
    }

    /** Cancels the requests still running; their answers are dropped. */
    public void release() {
        synchronized (calls) {
            for (Call call : calls) {
                call.cancel();
            }
            calls.clear();
        }
        client = null;
    }

    public void dispatch(final WebExtensionRequest request, final WebJsListener listener) {
        if (client == null) {
            return;
        }
        RequestBody body = null;
        if (!"GET".equals(request.getMethod()) && !"HEAD".equals(request.getMethod())) {
            body = RequestBody.create(JSON, request.getBody() == null ? "" : request.getBody());
        }
        final Call call = client.newCall(new Request.Builder().url(request.getUrl()).method(request.getMethod(), body).build());
        synchronized (calls) {
            calls.add(call);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                answer(c, listener, request.getUrl(), -1, "");
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                String text = response.body() == null ? "" : response.body().string();
                answer(c, listener, request.getUrl(), response.code(), text);
            }
        });
    }

    private void answer(Call call, final WebJsListener listener, String url, int code, String body) {
        synchronized (calls) {
            if (!calls.remove(call)) {
                return;
            }
        }
        final String json;
        try {
            json = new JSONObject()
                    .put("extra", new JSONObject().put("eventName", EVENT_WEB_REQUEST))
                    .put("url", url)
                    .put("code", code)
                    .put("body", body)
                    .toString();
        } catch (JSONException e) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    listener.dispatchCallback("", json);
                }
            }
        });
    }
}
