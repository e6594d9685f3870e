/*
 * bindFeed parses the original's JSON data into an EvaluationForm, then fills the badge and the
 * text with the author's name in front. originalText, defined here, is also used by the post part.
 */
package com.tencent.wegame.moment.fmmoment

import android.widget.TextView
import com.tencent.wegame.moment.LayoutResourceIds
import com.tencent.wegame.moment.MomentViewIds
import com.tencent.wegame.moment.fmmoment.helper.FeedHelper
import com.tencent.wegame.moment.fmmoment.models.EvaluationForm
import com.tencent.wegame.moment.fmmoment.proto.FeedData
import com.tencent.wegame.moment.fmmoment.span.FeedSpanBuilder
import com.tencent.wegame.moment.util.JsonHelper

/**
 * The forwarded evaluation inside a forward's detail: its author, score and text; a tap opens the
 * evaluation's own detail page.
 */
class MomentForwardEvaluationViewController : MomentBaseFragment() {

    override fun initView() {
        super.initView()
        setContentLayout(LayoutResourceIds.item_moment_forward_evaluation)
    }

    fun bindFeed(data: FeedData) {
        // A reply without an original binds nothing.
        val feed = data.data ?: return
        // Missing data is parsed as an empty string; when no form results, the badge view is
        // hidden.
        val form = JsonHelper.fromJson(feed.data ?: "", EvaluationForm::class.java)
        FeedHelper.bindText(contentView.findViewById<TextView>(MomentViewIds.tv_badge), form?.badge)
        FeedHelper.bindText(contentView.findViewById<TextView>(MomentViewIds.tv_content),
                originalText(data.owner_info?.nick, FeedSpanBuilder.parseForm(form?.content, form, feed)))
        openOriginal(contentView, context, feed.iid)
    }
}

/** The original's text as a forward shows it: its author's name before it. */
internal fun originalText(nick: String?, text: CharSequence?): CharSequence? {
    // For example, nick "Ann" with text "hi" gives "Ann：hi" (a full-width colon). An empty text
    // gives the nick alone, or null when there is no nick, and an empty nick gives the text alone.
    if (text.isNullOrEmpty()) return nick
    return if (nick.isNullOrEmpty()) text else android.text.SpannableStringBuilder(nick).append("：").append(text)
}
