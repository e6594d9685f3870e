/*
 * Subclass of SonicRuntime whose only change is to narrow the given context to the application
 * context, so the runtime never holds an Activity.
 */
package com.tencent.wegame.core.h5;

import android.content.Context;

import lib.common.web.sonic.SonicRuntime;

/**
 * The app's runtime for the web pre-loading engine, on the application context.
 */
public class SonicRuntimeImpl extends SonicRuntime {

    public SonicRuntimeImpl(Context context) {
        super(context.getApplicationContext());
    }
}
