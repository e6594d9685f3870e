package com.tencent.wegame.main.tab

import android.support.annotation.Keep

import app.request.f_2

@Keep
class BottomTabConfResponse : f_2() {
    /**
     * Null when the server sends no tab list, and the caller then falls back to the default tabs.
     */
    var list: List<TabConf>? = null
}
