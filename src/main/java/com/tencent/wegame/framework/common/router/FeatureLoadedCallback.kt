/*
 * A listener that AppRouter.addFeatureLoadedListener stores at most once per instance.
 */
package com.tencent.wegame.framework.common.router

import android.content.Context

/**
 * Told by AppRouter when a feature of the app has been loaded; featureName is the feature's name.
 */
interface FeatureLoadedCallback {
    fun onFeatureLoaded(context: Context, featureName: String)
}
