/*
 * Shows the top banner carousel of a game page from a NewsConfigResponse. The annotation registers
 * the card for that entity class with no parameter match. bindViewHolder reads the game id
 * parameter and gives the Banner view an adapter over the banner list. It then reports an exposure
 * event for the first banner only, through the report service.
 */
package com.tencent.wegame.main.feeds.cards

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.tencent.wegame.feeds.view.item.FeedItemBase
import com.tencent.wegame.feeds.item.FeedViewType
import com.tencent.wegame.main.feeds.IdRes2
import com.tencent.wegame.main.feeds.LayoutRes2
import com.tencent.wegame.moment.fminfo.proto.NewsConfigResponse
import com.tencent.wegame.moment.fminfo.widget.banner.Banner
import com.tencent.wegame.service.business.ReportServiceProtocol
import app.feed.core.FeedViewHolder
import lib.base.service.core.ServiceManager
import java.util.Properties

@FeedViewType(viewDataEntityClazz = NewsConfigResponse::class, viewDataEntityParamName = "", viewDataEntityParamValue = "")
class GameTopBannerItem(context: Context, dataEntity: NewsConfigResponse)
    : FeedItemBase<NewsConfigResponse>(context, dataEntity) {

    override fun getLayoutId() = LayoutRes2.game_top_banner_view_layout

    override fun bindViewHolder(holder: FeedViewHolder, position: Int) {
        // The card must be given a game_id parameter holding a Long. If that parameter is absent
        // or has another type, this cast throws.
        val gameId = getParam("game_id") as Long

        val banner = holder.itemView.findViewById<Banner>(IdRes2.recommented_viewpage)
        val banners = dataEntity.banners
        if (banners != null && !banners.isEmpty()) {
            banner.visibility = View.VISIBLE
            banner.setAdapter(
                BannerPagerAdapter(
                    banners,
                    ServiceManager.getService(ReportServiceProtocol::class.java),
                    gameId
                )
            )
            // Only banners[0] is reported here, as position 0. reportBannerExposure sends it as
            // the 1-based position "1".
            reportBannerExposure(0, banners[0].scheme, gameId)
        }
    }

    private fun reportBannerExposure(position: Int, scheme: String?, gameId: Long) {
        // No event is sent without a context, or when the scheme is null or empty.
        if (context == null || TextUtils.isEmpty(scheme)) {
            return
        }
        val reportService = ServiceManager.getService(ReportServiceProtocol::class.java)
        // The service lookup may return null, in which case the exposure is dropped without an
        // error.
        if (reportService != null) {
            val pros = Properties()
            pros.setProperty("gameId", gameId.toString())
            // The position is converted from 0-based to 1-based before it is sent, so index 2 is
            // reported as "3".
            pros.setProperty("position", (position+1).toString())
            pros.setProperty("scheme", scheme)
            reportService.traceEvent(context!!, "02005001", pros)
        }
    }
}
