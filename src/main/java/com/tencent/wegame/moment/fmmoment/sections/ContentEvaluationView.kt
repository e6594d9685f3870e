/*
 * Renders an evaluation feed card in the same way as the article section. bind resolves the
 * displayed bean, applies forward styling and either shows the badge and span text or falls back
 * to a prompt. The badge follows the enable flag, while the text view always stays visible and
 * gets either refreshed top-feed content or a warning text. bind must run before refresh or
 * showPrompt, because both read the lateinit mFeedBean.
 */
package com.tencent.wegame.moment.fmmoment.sections

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.tencent.wegame.framework.moment.span.SpanTouchListeners
import com.tencent.wegame.moment.LayoutResourceIds
import com.tencent.wegame.moment.MomentViewIds
import com.tencent.wegame.moment.fmmoment.MomentConfig
import com.tencent.wegame.moment.fmmoment.helper.FeedHelper
import com.tencent.wegame.moment.fmmoment.models.EvaluationForm
import com.tencent.wegame.moment.fmmoment.models.FeedEvaluationBean

class ContentEvaluationView : ContentBaseView<FeedEvaluationBean>, Refreshable {

    lateinit var mFeedBean: FeedEvaluationBean // 原始数据

    var mFeedReal: FeedEvaluationBean? = null // 转发的原文数据
    var mEvaluationForm: EvaluationForm? = null
    var mIsForward = false

    constructor(context: Context, set: AttributeSet?) : super(context, set) {
        LayoutInflater.from(context).inflate(LayoutResourceIds.content_evaluation_view, this, true)
        findViewById<TextView>(MomentViewIds.content_evaluation_text).setOnTouchListener(SpanTouchListeners.create())
    }

    constructor(context: Context) : this(context, null)

    /**
     * Puts mFeedBean's own formData content behind the top/elite icon, not the evaluation form;
     * showPrompt calls this for top feeds.
     */
    override fun refresh() {
        val sb = SpannableStringBuilder()
        sb.append(buildTopIcon(mFeedBean))
        sb.append(mFeedBean.formData?.content.toString())
        FeedHelper.setContentText(context, findViewById<TextView>(MomentViewIds.content_evaluation_text), sb, false)
    }

    override fun bind(bean: FeedEvaluationBean) {
        this.mFeedBean = bean
        mIsForward = mFeedBean.isForward
        // The nullable cast accepts a null result; a bean of another type makes it throw.
        this.mFeedReal = FeedHelper.resolve(mFeedBean) as FeedEvaluationBean?
        this.mEvaluationForm = mFeedReal?.evaluation
        FeedHelper.applyForwardStyle(this, mIsForward)
        // Falls back when there is no resolved bean, when its show_flag is anything but 1, or when
        // it has no evaluation form; the prompt passed may itself be null.
        if (mFeedReal == null || mFeedReal!!.show_flag != 1 || mEvaluationForm == null) {
            showPrompt(false, mFeedReal?.prompt)
            return
        }
        showPrompt(true)
        // The badge is bound before the text; for top feeds the span set next replaces the text
        // that refresh wrote during showPrompt(true).
        FeedHelper.bindText(findViewById<TextView>(MomentViewIds.content_evaluation_badge), mEvaluationForm?.badge)
        val span = spanner.buildFeedText(mEvaluationForm?.contentChar, mFeedReal!!, mIsForward)
        FeedHelper.setContentText(context, findViewById<TextView>(MomentViewIds.content_evaluation_text), span)
    }

    /**
     * Unlike the article section, this is public and touches no cover or title; callers must have
     * bound a bean first.
     */
    fun showPrompt(enable: Boolean, hint: String? = "") {
        findViewById<TextView>(MomentViewIds.content_evaluation_badge).visibility = if (enable) View.VISIBLE else View.GONE
        findViewById<TextView>(MomentViewIds.content_evaluation_text).visibility = View.VISIBLE
        if (mFeedBean.isTopFeed) {
            refresh()
        } else {
            // hint reaches buildWarningText as given; the default applies only when bind calls
            // showPrompt(true).
            val span = momentContext.feedRepository.buildWarningText(MomentConfig.emptyText, hint)
            FeedHelper.showPromptText(findViewById<TextView>(MomentViewIds.content_evaluation_text), enable, span)
        }
    }
}
