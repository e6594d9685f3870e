/*
 * Each entry stores a drawable id and a string id. title looks the string up through AppInfo on
 * every read instead of storing it.
 */
package com.tencent.wegame.utils.accessibility

import com.guide.tips.tracker.free.booster.PUBGLite.R
import com.tencent.wegame.framework.common.app.AppInfo

/**
 * The entries the accessibility dialog offers, in display order.
 */
enum class AccessibilityType(val icon: Int, private val titleRes: Int) {
    COMPLAINT(R.drawable.icon_more_report_normal, R.string.report_txt);

    val title: String
        get() = AppInfo.getString(titleRes)
}
