/*
 * Holds layout sizes, colours and strings for the moment feed as shared mutable values. They are
 * read once from the application context's resources and screen width. The image width is derived
 * from the screen width minus padding. An image size calculator is also preset to cap images at
 * 140dp square.
 */
package com.tencent.wegame.moment.fmmoment

import android.support.v4.content.ContextCompat
import com.tencent.wegame.core.AppContext
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.moment.util.ScreenUtils
import com.tencent.wegame.framework.moment.grid.ScaledSizeCalculator
import com.tencent.wegame.moment.MomentResourceIds
import com.tencent.wegame.moment.R

class MomentConfig {
    /**
     * Every initializer runs once, on first access to the companion, so the application context
     * from AppContext must already exist by then.
     */
    companion object {
        /**
         * The dynamic_wg format string is filled with the app name.
         */
        var title: String =
            AppInfo.getFormattedString(MomentResourceIds.dynamic_wg, AppInfo.getAppName())

        private val context = AppContext.getApplicationContext()

        var contentImagePadding: Int =
            context.resources.getDimensionPixelSize(R.dimen.content_image_pd)

        var feedPadding = context.resources.getDimensionPixelSize(R.dimen.feed_plr)

        var labelFacePadding: Int =
            context.resources.getDimensionPixelSize(R.dimen.label_face_bw).toInt()

        var forwardContentPadding: Int =
            context.resources.getDimensionPixelSize(R.dimen.forward_content_pd).toInt()

        var forwardColor: Int =
            ContextCompat.getColor(context, R.color.C3)

        /**
         * This line must stay after feedPadding, because initializers run in order. Example:
         * screen 1080px and feedPadding 30px give 1020px. Because these are plain vars,
         * reassigning feedPadding later does not recompute this value or imageSize.
         */
        var contentWidth = ScreenUtils.getScreenWidth(context) - feedPadding * 2
        /**
         * Two images sit side by side with one contentImagePadding gap between them. Example:
         * 1020px content width and a 10px gap give (1020 - 10) / 2 = 505px each.
         */
        var imageSize: Int = (contentWidth - contentImagePadding) / 2
        var feedTextLabelPadding: Int =
            context.resources.getDimensionPixelSize(R.dimen.feed_text_label_pd)
        var labelColor: Int = ContextCompat.getColor(context, R.color.C7)
        var feedEmptyPadding: Int = context.resources.getDimensionPixelSize(R.dimen.feed_empty_pd)
        var secondaryColor: Int = ContextCompat.getColor(context, R.color.C5)
        var emptyText: String = context.getString(MomentResourceIds.feed_content_empty)
        var transparentColor: Int =
            ContextCompat.getColor(context, android.R.color.transparent)
        var forwardBgColor: Int = ContextCompat.getColor(context, R.color.forward_bg)

        /**
         * The builder is shared and preconfigured so that scaled images stay within 140dp in width
         * and in height.
         */
        var imageConfig: ScaledSizeCalculator.ScaledSizeCalculatorBuilder =
            ScaledSizeCalculator.ScaledSizeCalculatorBuilder().apply {
                setLimitWidth(ScreenUtils.dpToPx(140f))
                setLimitHeight(ScreenUtils.dpToPx(140f))
            }
    }
}
