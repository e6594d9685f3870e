/*
 * One shared tagged logger; JvmField lets Java read it as a plain static field.
 */
package com.tencent.wegame.main.feeds.detail

import e.r.a0.log.AppLog

/**
 * The log of the feed pages.
 */
object FeedsLog {
    @JvmField
    val logger = AppLog.TaggedLogger("Feeds", "FeedsDetail")
}
