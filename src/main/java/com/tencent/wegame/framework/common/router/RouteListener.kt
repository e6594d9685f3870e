/*
 * An observer with no say over routing; it gets the link as it was given, before any jump handler
 * rewrites it.
 */
package com.tencent.wegame.framework.common.router

import android.content.Context

/**
 * Told by AppRouter of every link it is asked to open, before the link is handled.
 */
interface RouteListener {
    fun onRoute(context: Context, routePath: String)
}
