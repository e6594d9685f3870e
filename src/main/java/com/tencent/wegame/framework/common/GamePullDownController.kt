/*
 * A one-method contract: the host calls refresh, and the page decides how to reload.
 */
package com.tencent.wegame.framework.common

/**
 * A page that reloads its content when its host asks it to (pull-down refresh of the host).
 */
interface GamePullDownController {
    fun refresh()
}
