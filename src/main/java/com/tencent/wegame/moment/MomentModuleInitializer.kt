/*
 * Sets the moment module up at startup. init registers two service implementations with
 * ServiceManager, then registers item factories in the EventBus registry, keyed by bean class and,
 * for most of them, a scene name. Each factory turns a bean into a list item: feed beans become
 * FeedItemDelegate through createFeedItem, follow beans are picked by their type, vote cards are
 * tagged with the scene they are registered under, and option wrappers become popup rows. The
 * nested factory objects are singletons, so one instance serves every list that looks them up.
 */
package com.tencent.wegame.moment

import android.content.Context
import e.r.a0.log.AppLog
import lib.base.item.adapter.factory.ItemFactory
import app.common.list.adapter.core.FeedItem
import lib.base.item.registry.EventBus
import lib.base.module.api.ModuleInterface
import lib.base.service.core.ServiceManager
import com.tencent.wegame.framework.moment.FeedAdapter
import com.tencent.wegame.moment.fmmoment.feeditem.FeedItemDelegate
import com.tencent.wegame.moment.fmmoment.feeditem.VoteCardPublishedItem
import com.tencent.wegame.moment.fmmoment.followitem.FollowDefaultItem
import com.tencent.wegame.moment.fmmoment.followitem.FollowTypeOneItem
import com.tencent.wegame.moment.fmmoment.followitem.FollowTypeTwoItem
import com.tencent.wegame.moment.fmmoment.models.FeedBean
import com.tencent.wegame.moment.fmmoment.models.FollowBean
import com.tencent.wegame.moment.views.OptionPopupItem
import com.tencent.wegame.moment.views.OptionWrapper
import com.tencent.wegame.service.business.MomentMenuServiceProtocol
import com.tencent.wegame.service.business.MomentServiceProtocol
import com.tencent.wegame.service.business.bean.VoteCardPublishedBean

class MomentModuleInitializer : ModuleInterface {

    companion object {
        private val logger = AppLog.TaggedLogger("Moment", "MomentModuleImpl")
    }

    /**
     * Chooses the follow row by FollowBean.type: 1 and 2 each get their own item class, while 3
     * and any other value, including negative or unknown ones, fall back to FollowDefaultItem.
     */
    object FollowBeanSceneFactory : ItemFactory<FollowBean> {

        override fun create(context: Context, bean: FollowBean): FeedItem {
            return when (bean.type) {
                1 -> FollowTypeOneItem(context, bean)
                2 -> FollowTypeTwoItem(context, bean)
                3 -> FollowDefaultItem(context, bean)
                else -> FollowDefaultItem(context, bean)
            }
        }
    }

    /**
     * Passes "lego_scene_detail" to the item, the same string init registers this factory under,
     * so the scene key and the item's scene stay in step only while both literals match.
     */
    object DetailVoteSceneFactory : ItemFactory<VoteCardPublishedBean> {

        override fun create(context: Context, bean: VoteCardPublishedBean): VoteCardPublishedItem {
            return VoteCardPublishedItem(context, bean, "lego_scene_detail")
        }
    }

    /**
     * Same as the detail factory but with "lego_scene_feeds", again matching its registration key
     * in init.
     */
    object FeedsVoteSceneFactory : ItemFactory<VoteCardPublishedBean> {

        override fun create(context: Context, bean: VoteCardPublishedBean): VoteCardPublishedItem {
            return VoteCardPublishedItem(context, bean, "lego_scene_feeds")
        }
    }

    /**
     * Registered without a scene name, and builds the item without a scene argument, so the item
     * uses its own constructor default.
     */
    object DefaultVoteSceneFactory : ItemFactory<VoteCardPublishedBean> {

        override fun create(context: Context, bean: VoteCardPublishedBean): VoteCardPublishedItem {
            return VoteCardPublishedItem(context, bean)
        }
    }

    /**
     * Wraps each OptionWrapper in an OptionPopupItem, and is registered with no scene name.
     */
    object GameCardSceneFactory : ItemFactory<OptionWrapper> {

        override fun create(context: Context, bean: OptionWrapper): OptionPopupItem {
            return OptionPopupItem(context, bean)
        }
    }

    /**
     * Services are registered before any factory. The registry key is the bean class plus an
     * optional scene string, so FeedBean gets two scene entries and VoteCardPublishedBean gets two
     * scene entries and one without a scene.
     */
    override fun init(applicationContext: Context) {
        ServiceManager.getInstance().register(MomentServiceProtocol::class.java, MomentModuleService())
        ServiceManager.getInstance().register(MomentMenuServiceProtocol::class.java, MomentMenuService())
        // This anonymous factory calls createFeedItem on this initializer, so the registry keeps
        // this instance alive for as long as it holds the factory.
        EventBus.getInstance().register(FeedBean::class.java, "MomentBeanScene", object : ItemFactory<FeedBean> {
            override fun create(context: Context, bean: FeedBean): FeedAdapter<FeedBean> {
                return createFeedItem(context, bean)
            }
        })

        EventBus.getInstance().register(FeedBean::class.java, "MomentTopBeanScene", object : ItemFactory<FeedBean> {
            override fun create(ctx: Context, bean: FeedBean): FeedItem {
                return if (bean.isTopFeed) {
                    createFeedItem(ctx, bean)
                } else {
                    createFeedItem(ctx, bean)
                }
            }
        })

        // Follow recommendations are only registered under this scene name; the type switch
        // happens inside FollowBeanSceneFactory.
        EventBus.getInstance().register(FollowBean::class.java, "FollowRecommendBeanScene", FollowBeanSceneFactory)

        EventBus.getInstance().register(VoteCardPublishedBean::class.java, "lego_scene_detail", DetailVoteSceneFactory)
        EventBus.getInstance().register(VoteCardPublishedBean::class.java, "lego_scene_feeds", FeedsVoteSceneFactory)
        // The scene-less vote registration, alongside the two scene-specific ones above.
        EventBus.getInstance().register(VoteCardPublishedBean::class.java, DefaultVoteSceneFactory)

        // OptionWrapper has a single registration with no scene name.
        EventBus.getInstance().register(OptionWrapper::class.java, GameCardSceneFactory)
    }

    /**
     * Both FeedBean scenes route through here, so changing this delegate changes the rows for
     * MomentBeanScene and MomentTopBeanScene together.
     */
    fun createFeedItem(ctx: Context, bean: FeedBean): FeedAdapter<FeedBean> {
        return FeedItemDelegate(ctx, bean)
    }

}
