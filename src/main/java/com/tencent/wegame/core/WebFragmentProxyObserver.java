/*
 * Added as an observer to a lifecycle owner, it holds the page callback for as long as it is
 * registered and acts only on ON_RESUME.
 */
package com.tencent.wegame.core;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;

import com.tencent.wegame.framework.common.router.web.WebPageCallback;

/**
 * Keeps a web page screen in step with the app while it lives: each time the screen comes back
 * (resumes), the page's cookies are synced again, as the login may have changed meanwhile.
 */
public class WebFragmentProxyObserver implements LifecycleObserver {

    private final WebPageCallback page;

    public WebFragmentProxyObserver(WebPageCallback page) {
        this.page = page;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // A page that reports itself destroyed is not touched.
        if (!page.isDestroyed()) {
            page.syncCookies();
        }
    }
}
