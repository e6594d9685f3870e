/*
 * Receives the whole Uri; reading its parameters is left to the implementer.
 */
package com.tencent.wegame.framework.common.tabs

import android.net.Uri

/**
 * A tab page that a deep link can be passed on to, for example to select one of its own tabs.
 */
interface TabDelegate {
    fun handleUri(uri: Uri)
}
