/*
 * Codes that a report link's type parameter may carry. ReportActivity passes the parameter on
 * without checking it against these.
 */
package com.tencent.wegame.framework.common.report

/**
 * What a user report (the app_expose page) is about, by the code its link's type parameter carries:
 * a live stream, or a post (dynamic state).
 */
enum class ReportType(val code: String) {
    LIVE_STREAM("live_stream"),
    DYNAMIC_STATE("dynamic_state")
}
