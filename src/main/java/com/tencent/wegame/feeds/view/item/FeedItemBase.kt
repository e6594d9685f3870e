package com.tencent.wegame.feeds.view.item

import android.content.Context
import app.common.list.adapter.core.FeedItem
import app.feed.core.FeedViewHolder

/**
 * A list row that shows one feed entity. Its parameters (e.g. "adapter", "game_id") are the
 * shared data of the list it was added to.
 */
abstract class FeedItemBase<T>(context: Context, val dataEntity: T) : FeedItem(context) {

    abstract fun bindViewHolder(holder: FeedViewHolder, position: Int)

    override fun onBindViewHolder(viewHolder: FeedViewHolder, position: Int) {
        bindViewHolder(viewHolder, position)
    }

    fun getParam(key: String): Any? {
        return getContextData<Any>(key)
    }

    /**
     * The feed item classes known to the app, each annotated with the entity it shows.
     */
    object Registry {
        private val itemClasses = LinkedHashSet<Class<out FeedItemBase<*>>>()

        @JvmStatic
        fun register(itemClass: Class<out FeedItemBase<*>>) {
            synchronized(itemClasses) {
                itemClasses.add(itemClass)
            }
        }

        @JvmStatic
        fun getItemClasses(): List<Class<out FeedItemBase<*>>> {
            synchronized(itemClasses) {
                return ArrayList(itemClasses)
            }
        }
    }
}
