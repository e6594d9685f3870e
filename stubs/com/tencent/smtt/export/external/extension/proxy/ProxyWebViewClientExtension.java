// Stand-in for the Tencent X5/TBS browser SDK (com.tencent.smtt, not served here): X5's web view API over the
// system WebView, so the project's web pages load and run; no X5 core is present.
package com.tencent.smtt.export.external.extension.proxy;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewClientExtension;

/**
 * Base of a client extension: every event is left to the core (false: not handled here), so a subclass overrides
 * only what it handles.
 */
public class ProxyWebViewClientExtension implements IX5WebViewClientExtension {

    @Override
    public Object onMiscCallBack(String method, Bundle bundle) {
        return null;
    }

    @Override
    public void computeScroll(View view) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event, View view) {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event, View view) {
        return false;
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY, View view) {
    }

    @Override
    public void onScrollChanged(int left, int top, int oldLeft, int oldTop, View view) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event, View view) {
        return false;
    }

    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                                int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent, View view) {
        return false;
    }
}
