package com.tencent.wegame.framework.common

/**
 * A page or part that can reload its content on demand (e.g. when its tab is tapped again).
 */
interface Refreshable {
    fun refresh()
}
