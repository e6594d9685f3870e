/*
 * A single factory is created when the companion is first used, and every caller of getAdapter
 * shares it. A subtype registered anywhere therefore applies wherever that factory parses feeds,
 * and the "type" field selects the subtype.
 */
package com.tencent.wegame.service.business.bean

import com.tencent.wegame.main.feeds.FeedTypeAdapterFactory

/**
 * Base of the feed beans that the app's Gson reads as the subtype named by their "type" field.
 * Subtypes are added with getAdapter().registerSubtype(subtype, label); until then a feed is read
 * as this class.
 */
open class FeedBaseBean {

    companion object {
        private val adapter = FeedTypeAdapterFactory.of(FeedBaseBean::class.java, "type")

        /**
         * The type adapter factory registered at start (CoreContext.getAdapterRegistry()).
         */
        fun getAdapter(): FeedTypeAdapterFactory<FeedBaseBean> {
            return adapter
        }
    }
}
