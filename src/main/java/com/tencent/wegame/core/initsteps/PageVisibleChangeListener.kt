/*
 * Records a trace step with the fragment's class name each time its visibility changes. When a
 * page is hidden, the step also carries the milliseconds since the last "visible" call seen by
 * this listener, measured with elapsedRealtime so clock changes do not skew it. For example,
 * visible at 10000 and hidden at 12500 gives "page_hidden(Home, 2500ms)".
 */
package com.tencent.wegame.core.initsteps

import android.os.SystemClock
import android.support.v4.app.Fragment
import com.tencent.wegame.appbase.WGFragment
import com.tencent.wegame.core.report.StepTracer

/**
 * Traces when a page (fragment) becomes visible and how long it stayed visible.
 */
class PageVisibleChangeListener : WGFragment.VisibleChangeListener {

    private var visibleSince = 0L

    override fun onVisibleChanged(fragment: Fragment, visible: Boolean) {
        val page = fragment.javaClass.simpleName
        if (visible) {
            visibleSince = SystemClock.elapsedRealtime()
            StepTracer.trace("page_visible($page)")
        } else {
            StepTracer.trace("page_hidden($page, ${SystemClock.elapsedRealtime() - visibleSince}ms)")
        }
    }
}
