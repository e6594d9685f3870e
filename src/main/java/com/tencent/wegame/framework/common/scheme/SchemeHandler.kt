/*
 * AppRouter asks canHandle first and calls handle only on the first handler that returns true, so
 * that handler alone deals with the link.
 */
package com.tencent.wegame.framework.common.scheme

import android.content.Context

/**
 * Handles a link itself instead of a screen: AppRouter asks each registered handler, in order,
 * before it looks the link's host up in the route table.
 */
interface SchemeHandler {
    fun canHandle(context: Context, url: String): Boolean

    /**
     * @param requestCode the request code for a screen started for a result, or -1
     */
    fun handle(context: Context, url: String, requestCode: Int)
}
