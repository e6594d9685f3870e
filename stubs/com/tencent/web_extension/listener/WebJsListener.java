// Stand-in for the web extension SDK (com.tencent.web_extension, not served here): the bridge between a web
// page and the app's code, over the page's JavaScript interface and plain HTTP.
package com.tencent.web_extension.listener;

/**
 * The screen a page's bridge calls reach: events and notices from the page, a call answered at once, a request
 * the page wants sent, and the answer of a call going back to the page.
 */
public interface WebJsListener {
    void onJsEvent(String callbackId, String eventType, String json);

    void onJsNotify(String eventType, String json);

    /** The answer of a call the page waits on; empty when there is none. */
    String getEmptyResult(String callbackId, String json);

    void sendWebRequest(String method, String url, String body);

    /** Hands the JSON answer of a call back to the page (an answer with "extra.eventName" goes to that event). */
    void dispatchCallback(String callbackId, String json);
}
