/*
 * Builds the list configuration for a moment feed from a scene integer. The scene picks which
 * loader class supplies the items and which item is shown when the list is empty. Every scene
 * shares the same footer item and automatic loading of more items. The scene and any caller extras
 * are packed into the extras bundle, and buildBundle returns the same configuration as a Bundle.
 */
package com.tencent.wegame.moment

import android.os.Bundle
import com.tencent.wegame.dslist.DSListArgs
import com.tencent.wegame.framework.dslist.WGDSListFooterItem
import com.tencent.wegame.framework.dslist.ListConfig
import com.tencent.wegame.moment.fmmoment.DevMomentAdapter
import com.tencent.wegame.moment.fmmoment.FeedDataLoader
import com.tencent.wegame.moment.fmmoment.FeedSortType
import com.tencent.wegame.moment.fmmoment.FeedVideoController
import com.tencent.wegame.moment.fmmoment.FollowMomentLoader
import com.tencent.wegame.moment.fmmoment.MomentFeedLoader
import com.tencent.wegame.moment.fmmoment.OwnerMomentLoader
import com.tencent.wegame.moment.views.EmptyItem
import com.tencent.wegame.moment.views.EmptyMomentItem
import com.tencent.wegame.moment.views.EmptyStateItem
import org.jetbrains.anko.bundleOf

object MomentListArgs {
    @JvmStatic
    fun getDSListArgs(scene: Int, extra: Bundle?): DSListArgs {
        val builder = createBaseBuilder()

        // "scene" is put before the extras are merged, so an extra with the key "scene" replaces
        // the value passed in.
        val bundle = bundleOf("scene" to scene)

        // A scene that matches none of these branches gets no bean source and no empty item, only
        // the base settings and the extras.
        if (scene == FeedVideoController.FeedMode.sceneGame || scene == FeedVideoController.FeedMode.sceneTopic
            || scene == FeedVideoController.FeedMode.sceneSquare) {
            builder.beanSource(MomentFeedLoader::class.java)
                .emptyItem(EmptyStateItem::class.java)

            // Only the game, topic and square scenes get a default "feedOrder"; a caller extra
            // with that key overrides it because the merge runs afterwards.
            bundle.putInt("feedOrder", FeedSortType.GENERAL.value)
        } else if (scene == FeedVideoController.FeedMode.sceneDev) {
            builder.beanSource(FeedDataLoader::class.java)
                .addHeaderHandler(DevMomentAdapter::class.java)
                .emptyItem(EmptyItem::class.java)
        } else if (scene == FeedVideoController.FeedMode.sceneFollow) {
            builder.beanSource(FollowMomentLoader::class.java)
                .emptyItem(EmptyMomentItem::class.java)
        } else if (scene == FeedVideoController.FeedMode.sceneOwner) {
            builder.beanSource(OwnerMomentLoader::class.java)
                .emptyItem(EmptyStateItem::class.java)
        }

        // Merging last means caller values win on any duplicate key.
        if (extra != null) {
            bundle.putAll(extra)
        }

        builder.setExtras(bundle)
        return builder.build()
    }

    @JvmStatic
    fun buildBundle(scene: Int, extra: Bundle?): Bundle {
        // This is a thin wrapper, so any change to getDSListArgs shows up in the bundle too.
        return getDSListArgs(scene, extra).toBundle()
    }

    /**
     * A new builder is made on each call, so settings for one scene never carry over to the next.
     */
    private fun createBaseBuilder(): DSListArgs.Builder {
        return DSListArgs.Builder(ListConfig.defaultConfig())
            .footerItem(WGDSListFooterItem::class.java)
            .autoLoadMore(true)
    }
}
