/*
 * Contract for the link rewriters AppRouter chains before dispatch. Each handler receives the
 * previous handler's answer, so their order matters.
 */
package com.tencent.wegame.framework.common.jump

import android.content.Context

/**
 * Looks at a link before AppRouter opens it and answers the link to open instead (the same link
 * when it has nothing to change). It may suspend, e.g. to ask the server.
 */
interface UrlJumpHandler {
    suspend fun handle(context: Context, url: String): String
}
