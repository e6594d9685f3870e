/*
 * Shows a fixed message for a FeedUndefineBean: bind resolves the bean through FeedHelper and
 * picks an error string when it has no iid, or a different string when it does. refresh instead
 * writes the top icon plus the bean's content. getMFeedReal and setMFeedReal read and replace the
 * stored bean, and refresh uses whichever bean was stored last.
 */
package com.tencent.wegame.moment.fmmoment.sections

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import com.tencent.wegame.moment.fmmoment.helper.FeedHelper
import com.tencent.wegame.moment.fmmoment.models.FeedUndefineBean
import com.tencent.wegame.moment.LayoutResourceIds
import com.tencent.wegame.moment.MomentResourceIds
import kotlinx.android.synthetic.main.content_undefine_view.view.*

class ContentUndefineView(context: Context, attrs: AttributeSet?)
    : ContentBaseView<FeedUndefineBean>(context, attrs), Refreshable  {

    constructor(context: Context): this(context, null)

    init {
        LayoutInflater.from(context).inflate(LayoutResourceIds.content_undefine_view, this)
    }

    // Null until bind or setMFeedReal stores a bean.
    private var feedBean: FeedUndefineBean? = null

    override fun refresh() {
        val contentText = feedBean?.formData?.content
        val builder = SpannableStringBuilder()
                .append(feedBean?.let { buildTopIcon(it) })
                .append(contentText.toString())
        FeedHelper.setContentText(context, content_undefine_text, builder, false)
    }

    override fun bind(bean: FeedUndefineBean) {
        feedBean = FeedHelper.resolve(bean)
        // isEmpty is also true when the bean itself is null, so an unresolved bean gets the error
        // text.
        if (TextUtils.isEmpty(feedBean?.iid)) {
            content_undefine_text.text = context.resources.getString(MomentResourceIds.feed_error_text)
        } else {
            content_undefine_text.text = context.resources.getString(MomentResourceIds.feed_undefine_text)
        }
    }

    fun getMFeedReal(): FeedUndefineBean? = feedBean

    // Replacing the bean does not change the text already shown; only a later refresh reads it.
    fun setMFeedReal(bean: FeedUndefineBean?) {
        feedBean = bean
    }
}
