// Stand-in for the web extension SDK (com.tencent.web_extension, not served here): the bridge between a web
// page and the app's code, over the page's JavaScript interface and plain HTTP.
package com.tencent.web_extension.js;

import android.webkit.JavascriptInterface;

import com.tencent.web_extension.listener.WebJsListener;

/**
 * The object a page calls (added as a JavaScript interface): each call is passed to the listener.
 */
public class WebJsCore {

    private final WebJsListener listener;

    public WebJsCore(WebJsListener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void invoke(String callbackId, String eventType, String json) {
        listener.onJsEvent(callbackId, eventType, json);
    }

    @JavascriptInterface
    public void notify(String eventType, String json) {
        listener.onJsNotify(eventType, json);
    }

    @JavascriptInterface
    public String invokeSync(String callbackId, String json) {
        return listener.getEmptyResult(callbackId, json);
    }

    @JavascriptInterface
    public void request(String method, String url, String body) {
        listener.sendWebRequest(method, url, body);
    }
}
