/*
 * Receives the state-list icon built for one tab config.
 */
package com.tencent.wegame.main.tab

import android.graphics.drawable.StateListDrawable

interface TabIconCallback {
    fun onIconLoaded(conf: TabConf, drawable: StateListDrawable)
}
