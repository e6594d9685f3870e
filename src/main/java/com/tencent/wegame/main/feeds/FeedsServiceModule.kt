/*
 * Wires the feed module into the app at start-up: init first registers the feed entity and card
 * types, then registers a FeedsServiceProtocolImpl instance with ServiceManager under
 * FeedsServiceProtocol. The entity mapping ties each FeedsContentType value, as a string, to a
 * subclass of ParentFeedsEntity, keyed on "feed_base.content_type", and is handed to the core type
 * factory registry. The card classes go into FeedItemBase.Registry.
 */
package com.tencent.wegame.main.feeds

import android.content.Context
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.feeds.view.item.FeedItemBase
import com.tencent.wegame.main.feeds.cards.GameSmallNewsItem
import com.tencent.wegame.main.feeds.cards.BigVideoFeedsItem
import com.tencent.wegame.main.feeds.cards.GameFeedsCard
import com.tencent.wegame.main.feeds.cards.GameSmallVideoItem
import com.tencent.wegame.main.feeds.cards.GameTopBannerItem
import com.tencent.wegame.main.feeds.cards.LiveFeedsCard
import com.tencent.wegame.main.feeds.cards.NewsFeedsCard
import com.tencent.wegame.main.feeds.cards.OperateActiveItem
import com.tencent.wegame.main.feeds.cards.SmallNewsItem
import com.tencent.wegame.main.feeds.cards.ThreeImageFeedCard
import com.tencent.wegame.main.feeds.cards.TopicFeedsCard
import com.tencent.wegame.main.feeds.cards.VideoFeedCard
import com.tencent.wegame.main.feeds.cards.WeeklyReportCard
import com.tencent.wegame.main.feeds.entity.FeedsContentType
import com.tencent.wegame.main.feeds.entity.LiveFeedsEntity
import com.tencent.wegame.main.feeds.entity.NewsFeedsEntity
import com.tencent.wegame.main.feeds.entity.OperateAcitiveFeedsEntity
import com.tencent.wegame.main.feeds.entity.ThreeImageFeedsEntity
import com.tencent.wegame.main.feeds.entity.TopicFeedsEntity
import com.tencent.wegame.main.feeds.entity.VideoFeedsEntity
import com.tencent.wegame.main.feeds.entity.WeeklyReportEntity
import com.tencent.wegame.service.business.FeedsServiceProtocol
import com.tencent.wegame.service.business.bean.ParentFeedsEntity
import lib.base.service.core.ServiceManager
import lib.base.module.api.ModuleInterface

class FeedsServiceModule : ModuleInterface {

    /**
     * Feed types are registered before the service, so both registries are filled by the time init
     * returns.
     */
    override fun init(context: Context) {
        registerFeedTypes()

        val services = ServiceManager.getInstance()
        services.register(FeedsServiceProtocol::class.java, FeedsServiceProtocolImpl())

    }

    private fun registerFeedTypes() {

        // One mapping object serves all feed subtypes; its discriminator is the
        // "feed_base.content_type" path, and each subtype label is the enum's numeric value turned
        // into a string.
        val feedTypeMapping = FeedTypeAdapterFactory.of(ParentFeedsEntity::class.java, "feed_base.content_type")
        feedTypeMapping.registerSubtype(NewsFeedsEntity::class.java, FeedsContentType.ArticalNews.value.toString())

        feedTypeMapping.registerSubtype(VideoFeedsEntity::class.java, FeedsContentType.VideoNews.value.toString())
        feedTypeMapping.registerSubtype(OperateAcitiveFeedsEntity::class.java, FeedsContentType.OpActivity.value.toString())
        feedTypeMapping.registerSubtype(LiveFeedsEntity::class.java, FeedsContentType.LiveChannel.value.toString())
        feedTypeMapping.registerSubtype(WeeklyReportEntity::class.java, FeedsContentType.WeeklyReport.value.toString())
        feedTypeMapping.registerSubtype(TopicFeedsEntity::class.java, FeedsContentType.TopicType.value.toString())

        // This passes the mapping object itself to the registry. The three-image subtype is added
        // to the same object only after this call.
        CoreContext.getTypeFactoryRegistry().register(feedTypeMapping)

        // Registers card classes only, not instances. Unlike the entities above, these carry no
        // content-type label here.
        FeedItemBase.Registry.register(BigVideoFeedsItem::class.java)
        FeedItemBase.Registry.register(SmallNewsItem::class.java)
        FeedItemBase.Registry.register(VideoFeedCard::class.java)
        FeedItemBase.Registry.register(LiveFeedsCard::class.java)
        FeedItemBase.Registry.register(OperateActiveItem::class.java)
        FeedItemBase.Registry.register(WeeklyReportCard::class.java)
        FeedItemBase.Registry.register(TopicFeedsCard::class.java)
        FeedItemBase.Registry.register(NewsFeedsCard::class.java)
        FeedItemBase.Registry.register(GameSmallNewsItem::class.java)
        FeedItemBase.Registry.register(GameSmallVideoItem::class.java)
        FeedItemBase.Registry.register(GameTopBannerItem::class.java)
        FeedItemBase.Registry.register(GameFeedsCard::class.java)

        // Unlike the other five entities, the three-image entity and its card are registered last,
        // after the mapping has been handed to the registry.
        feedTypeMapping.registerSubtype(ThreeImageFeedsEntity::class.java, FeedsContentType.ThreeImageType.value.toString())
        FeedItemBase.Registry.register(ThreeImageFeedCard::class.java)

    }


}
