/*
 * Passes the web view's scroll and touch callbacks to a NestedWebView's handle methods, so that
 * view can apply its own nested-scrolling logic to them. Each callback checks the held view first.
 * With none, the void callbacks do nothing and the boolean ones return false, so the event is
 * reported as not consumed. invalidate does nothing here.
 */
package com.tencent.wegame.core;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.smtt.sdk.WebViewCallbackClient;
import com.tencent.wegame.core.view.NestedWebView;

public class NestedWebViewCallback implements WebViewCallbackClient {
    /**
     * Set only by the constructor and may be null; every forwarding method below checks it before
     * use.
     */
    private NestedWebView webView;

    public NestedWebViewCallback(NestedWebView webView) {
        this.webView = webView;
    }


    @Override
    public void computeScroll(View view) {
        if (webView != null) {
            webView.handleComputeScroll(view);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event, View view) {
        if (webView != null) {
            return webView.handleDispatchTouchEvent(event, view);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event, View view) {
        if (webView != null) {
            return webView.handleInterceptTouchEvent(event, view);
        }
        return false;
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY, View view) {
        if (webView != null) {
            webView.handleOverScrolled(scrollX, scrollY, clampedX, clampedY, view);
        }
    }

    @Override
    public void onScrollChanged(int left, int top, int oldLeft, int oldTop, View view) {
        if (webView != null) {
            webView.handleScrollChanged(left, top, oldLeft, oldTop, view);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event, View view) {
        if (webView != null) {
            // Only the event is passed on; unlike the other touch callbacks, this one drops the
            // view argument.
            return webView.handleTouchEvent(event);
        }
        return false;
    }

    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent, View view) {
        if (webView != null) {
            return webView.handleOverScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent, view);
        }
        return false;
    }

    @Override
    public void invalidate() {
    }
}
