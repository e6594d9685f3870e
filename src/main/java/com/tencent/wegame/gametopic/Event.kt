/*
 * Enumerates the game topic report events; each constant's value equals its name and is the id
 * passed to the report service.
 */
package com.tencent.wegame.gametopic

import android.support.annotation.Keep

/**
 * Report events of the game topic pages. The value is the event id sent to the report service;
 * the product's numeric ids for these events are not known here, so each event is sent under its
 * own name.
 */
@Keep
enum class Event(val value: String) {
    home_page("home_page"),  // 专题主页
    tab_duration("tab_duration"),  // 专题tab停留时长
    tab_selected("tab_selected")  // 专题tab切换
}
