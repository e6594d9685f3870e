/*
 * Web view client extension that hands scroll and touch callbacks to a NestedWebViewCallback,
 * which forwards them on to NestedWebView. With no delegate, the boolean touch and over-scroll
 * callbacks fall back to the base proxy. In the same case, computeScroll, onOverScrolled and
 * onScrollChanged make no call at all. onMiscCallBack answers every misc call with null.
 */
package com.tencent.wegame.core;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.smtt.export.external.extension.proxy.ProxyWebViewClientExtension;

public class WebViewClientExtensionProxy extends ProxyWebViewClientExtension {
    /**
     * May be null: the constructor stores whatever it receives, and each override checks it before
     * use.
     */
    private NestedWebViewCallback delegate;

    public WebViewClientExtensionProxy(NestedWebViewCallback callback) {
        delegate = callback;
    }

    @Override
    public Object onMiscCallBack(String method, Bundle bundle) {
        // NO-OP
        return null;
    }

    @Override
    public void computeScroll(View view) {
        // With no delegate this override does nothing and does not call the base proxy, unlike the
        // touch overrides.
        if (delegate != null) {
            delegate.computeScroll(view);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event, View view) {
        if (delegate != null) {
            return delegate.dispatchTouchEvent(event, view);
        } else {
            // With no delegate the base proxy decides. NestedWebViewCallback instead reports false
            // when its own web view is missing.
            return super.dispatchTouchEvent(event, view);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event, View view) {
        if (delegate != null) {
            return delegate.onInterceptTouchEvent(event, view);
        } else {
            return super.onInterceptTouchEvent(event, view);
        }
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY, View view) {
        if (delegate != null) {
            delegate.onOverScrolled(scrollX, scrollY, clampedX, clampedY, view);
        }
    }

    @Override
    public void onScrollChanged(int left, int top, int oldLeft, int oldTop, View view) {
        if (delegate != null) {
            delegate.onScrollChanged(left, top, oldLeft, oldTop, view);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event, View view) {
        if (delegate != null) {
            return delegate.onTouchEvent(event, view);
        } else {
            return super.onTouchEvent(event, view);
        }
    }

    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent, View view) {
        if (delegate != null) {
            return delegate.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent, view);
        } else {
            return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent, view);
        }
    }
}
