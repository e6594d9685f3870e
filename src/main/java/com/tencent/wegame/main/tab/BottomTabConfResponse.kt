/*
 * Response body of the bottom tab query; list holds the tab configs and may be null.
 */
package com.tencent.wegame.main.tab

import android.support.annotation.Keep

import app.request.ResultResponse

@Keep
class BottomTabConfResponse : ResultResponse() {
    var list: List<TabConf>? = null
}
