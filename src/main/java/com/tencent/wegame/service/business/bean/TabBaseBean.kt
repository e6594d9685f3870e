/*
 * A single factory is created when the companion is first used and shared by every caller of
 * getAdapter. A tab subtype registered anywhere applies wherever that factory parses tabs, chosen
 * by the "type" field.
 */
package com.tencent.wegame.service.business.bean

import com.tencent.wegame.main.feeds.FeedTypeAdapterFactory

/**
 * Base of the tab beans that the app's Gson reads as the subtype named by their "type" field.
 * Subtypes are added with getAdapter().registerSubtype(subtype, label); until then a tab is read
 * as this class.
 */
open class TabBaseBean {

    companion object {
        private val adapter = FeedTypeAdapterFactory.of(TabBaseBean::class.java, "type")

        /**
         * The type adapter factory registered at start (CoreContext.getAdapterRegistry()).
         */
        fun getAdapter(): FeedTypeAdapterFactory<TabBaseBean> {
            return adapter
        }
    }
}
