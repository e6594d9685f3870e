// Stand-in for the web extension SDK (com.tencent.web_extension, not served here): the bridge between a web
// page and the app's code, over the page's JavaScript interface and plain HTTP.
package com.tencent.web_extension;

import com.tencent.smtt.sdk.WebView;

public final class WebExtensionUtils {

    /** The event a page hears once the bridge (the WGWebJSCore interface) can be called. */
    public static final String READY_EVENT = "WGWebJSCoreReady";

    private WebExtensionUtils() {
    }

    /** Tells the loaded page that the bridge is there. */
    public static void inject(WebView webView) {
        webView.evaluateJavascript("javascript:(function(){window." + READY_EVENT + "=true;"
                + "document.dispatchEvent(new Event('" + READY_EVENT + "'));})()", null);
    }
}
