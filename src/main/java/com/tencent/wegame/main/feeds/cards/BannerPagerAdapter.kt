/*
 * Builds one center-cropped ImageView per page when the pager asks for it and removes that view
 * when the pager drops the page. setPrimaryItem runs whenever the pager settles on a page. It
 * remembers the last position handled, so each change of page reports at most once.
 */
package com.tencent.wegame.main.feeds.cards

import android.support.v4.view.PagerAdapter
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.tencent.wegame.core.util.JumpHelper
import com.tencent.wegame.framework.common.image.ImageLoader
import com.tencent.wegame.moment.fminfo.proto.NewsBanner
import com.tencent.wegame.service.business.ReportServiceProtocol
import java.util.Properties

/**
 * The pages of a game's banner strip: each shows its banner's picture and opens its link on a
 * tap. A page that becomes the shown one is reported as exposed (event 02005001, position
 * 1-based), as GameTopBannerItem reports the first one.
 */
class BannerPagerAdapter(
    private val banners: List<NewsBanner>,
    private val reportService: ReportServiceProtocol?,
    private val gameId: Long
) : PagerAdapter() {

    /**
     * Starts at 0, so page 0 is never reported from here on first show. It moves even when a
     * report is skipped, so a page reports again only after another page has been shown.
     */
    private var shownPosition = 0

    override fun getCount(): Int = banners.size

    /**
     * instantiateItem returns the ImageView itself, so the page key and the page view are one
     * object.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val banner = banners[position]
        val image = ImageView(container.context)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        ImageLoader.with(container.context).load(banner.pic_url).centerCrop().into(image)
        image.setOnClickListener {
            // A banner without a link ignores taps.
            if (!TextUtils.isEmpty(banner.scheme)) {
                JumpHelper.open(it.context, banner.scheme)
            }
        }
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return image
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        super.setPrimaryItem(container, position, obj)
        // The pager may call this many times for the same page; this return keeps one report per
        // change of page.
        if (position == shownPosition) {
            return
        }
        shownPosition = position
        val scheme = banners[position].scheme
        // Reports are skipped when there is no report service or the banner has no link, but
        // shownPosition has already been updated above.
        if (reportService == null || TextUtils.isEmpty(scheme)) {
            return
        }
        val pros = Properties()
        pros.setProperty("gameId", gameId.toString())
        pros.setProperty("position", (position + 1).toString())
        pros.setProperty("scheme", scheme)
        reportService.traceEvent(container.context, "02005001", pros)
    }
}
