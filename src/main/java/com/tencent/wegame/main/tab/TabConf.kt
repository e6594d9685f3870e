/*
 * One server-defined tab: a numeric type that picks the fragment, two icon strings, a title and an
 * optional JSON parameter string. Two confs are equal when all five fields match, with null equal
 * to null; TabDataMaker relies on this to spot an unchanged config.
 */
package com.tencent.wegame.main.tab

import android.support.annotation.Keep
import android.text.TextUtils

@Keep
class TabConf {
    var type: Int = 0
    var icon: String? = null
    var icon2: String? = null
    var name: String? = null
    var param: String? = null

    override fun equals(other: Any?): Boolean {
        if (other !is TabConf) {
            return false
        }
        val cf = other as TabConf
        return type == cf.type &&
                TextUtils.equals(name, cf.name) &&
                TextUtils.equals(icon, cf.icon) &&
                TextUtils.equals(icon2, cf.icon2) &&
                TextUtils.equals(param, cf.param)
    }
}
