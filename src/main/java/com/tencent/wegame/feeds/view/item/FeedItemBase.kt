/*
 * Base for feed rows, plus a registry that maps list data to row instances. Row classes are
 * registered with their FeedViewType annotation, and create picks one either by a JSON entry's
 * layout_type or by the bean's class. It then calls the row's two-parameter constructor
 * reflectively, so every registered row needs a (Context, entity) constructor.
 */
package com.tencent.wegame.feeds.view.item

import android.content.Context
import app.common.list.adapter.core.FeedItem
import app.feed.core.FeedViewHolder
import com.google.gson.JsonObject
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.feeds.item.FeedViewType
import com.tencent.wegame.service.business.bean.ParentFeedsEntity
import lib.base.item.adapter.factory.ItemFactory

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
        // Reads the shared data of the list this item belongs to, and is null when the key is
        // absent.
        return getContextData<Any>(key)
    }

    /**
     * The feed item classes known to the app, each annotated with the entity it shows.
     */
    object Registry : ItemFactory<Any> {
        /**
         * A set, so registering a class twice keeps one entry. Registration order is kept, so the
         * earliest registered class wins when several match.
         */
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
                // Returns a copy taken under the lock, so create can iterate while other threads
                // register.
                return ArrayList(itemClasses)
            }
        }

        /**
         * The item for a bean of a feed list: a JSON entry goes to the item registered for its
         * "layout_type", else it is read as a feed (its subtype by "feed_base.content_type"); a
         * bean goes to the item registered for its class or the nearest superclass. The item's
         * constructor takes (Context, its entity); null when no item shows the bean.
         */
        override fun create(context: Context, bean: Any): Any? {
            if (bean is JsonObject) {
                // A missing or non-primitive layout_type gives null, and since annotation values
                // are never null, no class then matches by layout.
                val layoutType = bean.get("layout_type")?.takeIf { it.isJsonPrimitive }?.asString
                val byLayout = getItemClasses().firstOrNull {
                    val type = it.getAnnotation(FeedViewType::class.java)
                    type != null && type.viewDataEntityParamName == "layout_type" && type.viewDataEntityParamValue == layoutType
                }
                if (byLayout != null) {
                    // The first constructor with two parameters is used, and a class without one
                    // throws here.
                    val constructor = byLayout.constructors.first { it.parameterTypes.size == 2 }
                    // Gson converts the JSON into whatever type that constructor's second
                    // parameter declares.
                    return constructor.newInstance(context, CoreContext.buildGson().fromJson(bean, constructor.parameterTypes[1]))
                }
                val feed = try {
                    CoreContext.buildGson().fromJson(bean, ParentFeedsEntity::class.java)
                } catch (e: RuntimeException) {
                    // JSON that Gson cannot read as a feed yields no row instead of throwing.
                    return null
                }
                return create(context, feed)
            }
            // Tries the bean's class, then each superclass. A bean of class B extending A, with a
            // row registered only for A, matches on the second pass. Rows annotated with a
            // parameter name are ignored here.
            var type: Class<*>? = bean.javaClass
            while (type != null) {
                val itemClass = getItemClasses().firstOrNull {
                    val viewType = it.getAnnotation(FeedViewType::class.java)
                    viewType != null && viewType.viewDataEntityParamName.isEmpty() && viewType.viewDataEntityClazz.java == type
                }
                if (itemClass != null) {
                    return itemClass.constructors.first { it.parameterTypes.size == 2 }.newInstance(context, bean)
                }
                type = type.superclass
            }
            return null
        }
    }
}
