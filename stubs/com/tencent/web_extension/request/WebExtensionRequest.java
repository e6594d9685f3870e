// Stand-in for the web extension SDK (com.tencent.web_extension, not served here): the bridge between a web
// page and the app's code, over the page's JavaScript interface and plain HTTP.
package com.tencent.web_extension.request;

/** An HTTP request a page asks the app to send: method, address and body. */
public class WebExtensionRequest {
    private final String method;
    private final String url;
    private final String body;

    public WebExtensionRequest(String method, String url, String body) {
        this.method = method == null ? "GET" : method.toUpperCase(java.util.Locale.ROOT);
        this.url = url;
        this.body = body;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public String getBody() {
        return body;
    }
}
