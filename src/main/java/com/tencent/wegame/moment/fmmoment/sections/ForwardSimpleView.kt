/*
 * Feed section that shows a forwarded post's text, or hides itself for posts that are not
 * forwards. The layout is inflated once at construction, and bind fills the single text view each
 * time a feed bean is attached.
 */
package com.tencent.wegame.moment.fmmoment.sections

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.tencent.wegame.emoji.EmojiHelper
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.moment.section.SectionView
import com.tencent.wegame.framework.moment.span.SpanTouchListeners
import com.tencent.wegame.moment.LayoutResourceIds
import com.tencent.wegame.moment.MomentResourceIds
import com.tencent.wegame.moment.MomentViewIds
import com.tencent.wegame.moment.fmmoment.FeedVideoController
import com.tencent.wegame.moment.fmmoment.models.FeedBean

class ForwardSimpleView(context: Context, attrs: AttributeSet?) : SectionView<FeedVideoController, FeedBean>(context, attrs) {
    init {
        LayoutInflater.from(context)
                .inflate(LayoutResourceIds.section_forward_simple_view, this, true)
        // The touch listener from SpanTouchListeners is attached once here, so every later bind
        // reuses it.
        findViewById<TextView>(MomentViewIds.feed_forward_text).setOnTouchListener(SpanTouchListeners.create())
    }

    override fun bind(bean: FeedBean) {
        if(bean.isForward) {
            visibility = View.VISIBLE
            var text = bean.getForwardText()
            // The feed repository builds the display text from the raw forward text and the bean.
            // If the result is empty, the forward_simple_view string is shown instead.
            val feedText = momentContext.feedRepository.buildFeedText(text, bean, false)
            EmojiHelper.setEmojiText(context, findViewById(MomentViewIds.feed_forward_text)
                    , if(TextUtils.isEmpty(feedText)) AppInfo.getString(MomentResourceIds.forward_simple_view) else feedText)
        } else {
            visibility = View.GONE
            findViewById<TextView>(MomentViewIds.feed_forward_text).text = ""
        }
    }
}
