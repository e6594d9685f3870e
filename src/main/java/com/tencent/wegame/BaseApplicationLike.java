/*
 * Delegate base that keeps only the Application it was built with and returns it from
 * getApplication; the constructor accepts the other start values and drops them. Every lifecycle
 * hook is empty, so a subclass overrides just the callbacks it needs.
 */
package com.tencent.wegame;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

/**
 * Base of the application delegate: the Application shell creates it with the start values and
 * forwards its lifecycle callbacks to it (the constructor shape of a Tinker ApplicationLike; no
 * patch loading here, so the patch values are not kept).
 */
public abstract class BaseApplicationLike {

    private final Application application;

    public BaseApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                               long applicationStartElapsedTime, long applicationStartMillisTime,
                               Intent tinkerResultIntent) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public void onBaseContextAttached(Context base) {
    }

    public void onCreate() {
    }

    public void onTerminate() {
    }

    public void onTrimMemory(int level) {
    }
}
