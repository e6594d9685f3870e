/*
 * Renders a feed entry with a title, an author line, a comment count and up to three cover images,
 * and answers a click with a toast instead of opening a page. bindViewHolder reads dataEntity from
 * BaseFeedCard and sizes the three cover views from the screen width. It then fills or hides each
 * slot according to how many covers the entity holds. The annotation ties this card to the
 * layout_type value "10" of FeedLayoutType.
 */
package com.tencent.wegame.main.feeds.cards

import android.content.Context
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tencent.wegame.core.toast.NetErrorToast
import com.tencent.wegame.core.util.CountFormatter
import com.tencent.wegame.moment.util.ScreenUtils
import com.tencent.wegame.feeds.item.FeedViewType
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.main.feeds.IdRes
import com.tencent.wegame.main.feeds.LayoutRes
import com.tencent.wegame.main.feeds.StringRes
import com.tencent.wegame.main.feeds.entity.ThreeImageFeedsEntity
import lib.data.model.FeedLayoutType
import app.feed.core.FeedViewHolder

@FeedViewType(viewDataEntityClazz = FeedLayoutType::class, viewDataEntityParamName = "layout_type", viewDataEntityParamValue = "10")
class ThreeImageFeedCard(context: Context, dataEntity: ThreeImageFeedsEntity) : BaseFeedCard<ThreeImageFeedsEntity>(context, dataEntity) {
    override fun getLayoutId(): Int {
        return LayoutRes.three_image_view_layout
    }

    override fun onItemClick() {
        if (!isJumpBlocked()) {
            // Clicking only shows a toast; this card opens no page and does not call
            // reportClick().
            NetErrorToast.show(AppInfo.getString(StringRes.w_g_jump_page_handler))
        }
    }

    override fun bindViewHolder(holder: FeedViewHolder, position: Int) {

        // Any exception thrown while binding is printed and the remaining steps are skipped, so a
        // failure part-way leaves the later views as the previous bind set them.
        try {
            holder.itemView.findViewById<TextView>(IdRes.title).paint.style = Paint.Style.FILL_AND_STROKE
            holder.itemView.findViewById<TextView>(IdRes.title)?.text = dataEntity.feedNewsInfo?.title ?: ""
            bindAuthor(holder.itemView.findViewById<TextView>(IdRes.author), dataEntity.feedNewsInfo?.gameName ?: "", dataEntity.feedNewsInfo?.author
                    ?: "")
            val commentCountStr = dataEntity.totalCommentCount
            val commentCountTextView = holder.itemView.findViewById<TextView>(IdRes.commentCount)
            // A count of zero or below hides the view with GONE, but the text is still formatted
            // and set either way.
            commentCountTextView.visibility = if (commentCountStr > 0) View.VISIBLE else View.GONE
            commentCountTextView.text = CountFormatter.format(commentCountStr)

            // Three covers share the row width; each keeps a 92:69 aspect ratio
            val imageWidth = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(context, 64f) - ScreenUtils.dpToPx(context, 12f)) / 3f
            // Example: on a 1080 px screen at density 3, the width is (1080 - 192 - 36) / 3 = 284
            // px, so the height is 69 * 284 / 92 = 213 px.
            val imageHeight = 69f * imageWidth / 92f
            val img1 = holder.itemView.findViewById<ImageView>(IdRes.coverImage1)
            val img2 = holder.itemView.findViewById<ImageView>(IdRes.coverImage2)
            val img3 = holder.itemView.findViewById<ImageView>(IdRes.coverImage3)

            // All three slots are sized on every bind, even the ones left empty.
            setImageSize(img1, imageWidth, imageHeight)
            setImageSize(img2, imageWidth, imageHeight)
            setImageSize(img3, imageWidth, imageHeight)

            // Slot n is filled only when the list holds more than n covers, and a null
            // feedNewsInfo or null list counts as zero. The non-null assertion below is reached
            // only after this size check. Empty slots use INVISIBLE rather than GONE, so they keep
            // their space in the row.
            if ((dataEntity.feedNewsInfo?.contentCovers?.size ?: 0) > 0) {
                img1.visibility = View.VISIBLE
                loadCover(dataEntity.feedNewsInfo?.contentCovers!![0], img1)
            } else {
                // Slots are set back to VISIBLE when they have a cover, so a recycled view hidden
                // by an earlier bind is shown again.
                img1.visibility = View.INVISIBLE
            }

            if ((dataEntity.feedNewsInfo?.contentCovers?.size ?: 0) > 1) {
                img2.visibility = View.VISIBLE
                loadCover(dataEntity.feedNewsInfo?.contentCovers!![1], img2)
            } else {
                img2.visibility = View.INVISIBLE
            }

            if ((dataEntity.feedNewsInfo?.contentCovers?.size ?: 0) > 2) {
                img3.visibility = View.VISIBLE
                loadCover(dataEntity.feedNewsInfo?.contentCovers!![2], img3)
            } else {
                img3.visibility = View.INVISIBLE
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Float sizes are truncated toward zero, so 284.67 becomes 284, and the existing params are
     * changed in place.
     */
    private fun setImageSize(img: ImageView, imageWidth: Float, imageHeight: Float) {
        img.layoutParams.width = imageWidth.toInt()
        img.layoutParams.height = imageHeight.toInt()
    }
}
