/*
 * bindInfo has to run before bindFeed for the forward's tiid to be the id a tap opens. bindFeed
 * parses the original's JSON into an ImageForm, writes the text with the author's name in front,
 * and rebuilds one square thumbnail per picture url.
 */
package com.tencent.wegame.moment.fmmoment

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wegame.framework.common.image.ImageLoader
import com.tencent.wegame.moment.LayoutResourceIds
import com.tencent.wegame.moment.MomentViewIds
import com.tencent.wegame.moment.fmmoment.helper.FeedHelper
import com.tencent.wegame.moment.fmmoment.models.ImageForm
import com.tencent.wegame.moment.fmmoment.proto.FeedData
import com.tencent.wegame.moment.fmmoment.span.FeedSpanBuilder
import com.tencent.wegame.moment.util.JsonHelper

/**
 * The forwarded text or picture post inside a forward's detail: its author, text and pictures; a
 * tap opens the post's own detail page. bindInfo hands it the forward's own counts and ids.
 */
class MomentForwardPostViewController : MomentBaseFragment() {

    /**
     * Set by bindInfo. bindFeed's tap opens it in preference to the original's own iid, and falls
     * back to that iid while it is null.
     */
    private var tiid: String? = null

    override fun initView() {
        super.initView()
        setContentLayout(LayoutResourceIds.item_moment_forward_post)
    }

    fun bindInfo(tiid: String, iid: String, uid: String?, gameId: String, ownerUid: String, greatNum: Int,
                 commNum: Int, hotCommNum: Int, canGreat: Boolean) {
        this.tiid = tiid
    }

    fun bindFeed(data: FeedData) {
        val feed = data.data ?: return
        val form = JsonHelper.fromJson(feed.data ?: "", ImageForm::class.java)
        FeedHelper.bindText(contentView.findViewById<TextView>(MomentViewIds.tv_content),
                originalText(data.owner_info?.nick, FeedSpanBuilder.parseForm(form?.content, form, feed)))
        val pictures = contentView.findViewById<LinearLayout>(MomentViewIds.view_post_pics_stub)
        // Clears the earlier thumbnails, so binding a second time does not stack pictures.
        pictures.removeAllViews()
        // 80 dp in pixels. At density 3 this gives 240 px squares with a 24 px right margin.
        val size = (contentView.resources.displayMetrics.density * 80).toInt()
        // With no form, or no image_urls, no picture is added and the row stays empty.
        form?.image_urls?.forEach { url ->
            val picture = ImageView(context)
            picture.scaleType = ImageView.ScaleType.CENTER_CROP
            pictures.addView(picture, LinearLayout.LayoutParams(size, size).apply { rightMargin = size / 10 })
            ImageLoader.with(context).load(url).into(picture)
        }
        // tiid from bindInfo wins; without it, the tap opens the original's iid.
        openOriginal(contentView, context, tiid ?: feed.iid)
    }
}
