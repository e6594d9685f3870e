/*
 * Startup hook for a feature module, called with a Context once that module can be used.
 */
package com.tencent.wegame.appbundle.initcialize

import android.content.Context

interface IFeatureInitial {
  fun init(context: Context)
}
