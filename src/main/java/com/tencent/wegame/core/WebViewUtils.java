/*
 * Static helpers with no state of their own. initWebView sets up a new view, syncCookies writes
 * the current user id for a url so pages loaded from that site afterwards send it, and destroy
 * ends the view's life.
 */
package com.tencent.wegame.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.WebSettings;

import com.tencent.smtt.sdk.WebView;

/**
 * Set-up, cookies and tear-down of the app's web views.
 */
public final class WebViewUtils {

    private WebViewUtils() {
    }

    /**
     * Settings the app's pages need: JavaScript, DOM storage, and pages laid out to the view's width.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static void initWebView(Context context, WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        // Together with the wide viewport, this starts the page zoomed out to fit the view's
        // width.
        settings.setLoadWithOverviewMode(true);
    }

    /**
     * Gives the pages of the url's site the signed-in user's id (cookie tgp_id; empty when signed out).
     */
    public static void syncCookies(Context context, String url) {
        // A null or empty url sets nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String userId = CoreContext.getWGAuthManager().getUserId();
        cookieManager.setCookie(url, "tgp_id=" + (userId == null ? "" : userId));
        // Writes the cookie store to persistent storage now instead of waiting for the manager's
        // own save.
        cookieManager.flush();
    }

    /**
     * Takes the view out of its parent and destroys it.
     */
    public static void destroy(WebView webView) {
        if (webView == null) {
            return;
        }
        ViewParent parent = webView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(webView);
        }
        // The view is out of the hierarchy when it is destroyed; a view without a parent, or whose
        // parent is not a ViewGroup, is destroyed as it is.
        webView.destroy();
    }
}
