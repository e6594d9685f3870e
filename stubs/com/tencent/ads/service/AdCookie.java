// Stand-in for the video ad SDK (com.tencent.ads, not served): the cookies the ad service sets, kept for
// this run (the SDK's HTTP calls share the process's cookie handler).
package com.tencent.ads.service;

import java.net.CookieHandler;
import java.net.CookieManager;

public final class AdCookie {
    private static final AdCookie INSTANCE = new AdCookie();

    private AdCookie() {
    }

    public static AdCookie getInstance() {
        return INSTANCE;
    }

    /** Installs an in-memory cookie store for the SDK's HTTP calls, unless the app has one. */
    public synchronized void initCookie() {
        if (CookieHandler.getDefault() == null) {
            CookieHandler.setDefault(new CookieManager());
        }
    }

    /** The cookies live for the run: nothing to write. */
    public void saveCookie() {
    }
}
