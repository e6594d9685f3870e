/*
 * Renders an article feed card. bind stores the incoming bean, resolves the bean whose article
 * form is actually shown and applies forward styling. It then either fills the text, title and
 * cover or falls back to a prompt. showPrompt chooses between two fallback texts, and for
 * top-pinned feeds it hands off to refresh, which rebuilds the text from mFeedBean alone. bind
 * must set mFeedBean before refresh or showPrompt runs, because both read it.
 */
package com.tencent.wegame.moment.fmmoment.sections

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tencent.wegame.framework.moment.span.SpanTouchListeners
import com.tencent.wegame.moment.LayoutResourceIds
import com.tencent.wegame.moment.MomentViewIds
import com.tencent.wegame.moment.fmmoment.MomentConfig
import com.tencent.wegame.moment.fmmoment.helper.FeedHelper
import com.tencent.wegame.moment.fmmoment.models.ArticleForm
import com.tencent.wegame.moment.fmmoment.models.FeedArticleBean

class ContentArticleView : ContentBaseView<FeedArticleBean>, Refreshable {

    lateinit var mFeedBean: FeedArticleBean // 原始数据

    /**
     * Stays null when resolve returns null, and bind treats that as not displayable.
     */
    var mFeedReal: FeedArticleBean? = null // 转发的原文数据
    var mArticleForm: ArticleForm? = null
    var mIsForward = false // 是否转发

    constructor(context: Context, set: AttributeSet?) : super(context, set) {
        LayoutInflater.from(context).inflate(LayoutResourceIds.content_article_view, this, true)
        findViewById<TextView>(MomentViewIds.content_article_text).setOnTouchListener(SpanTouchListeners.create())
    }

    constructor(context: Context) : this(context, null)

    /**
     * Builds the text as the top/elite icon followed by mFeedBean's own formData content, ignoring
     * mFeedReal and the article form; showPrompt calls it for top feeds.
     */
    override fun refresh() {
        val sb = SpannableStringBuilder()
        sb.append(buildTopIcon(mFeedBean))
        sb.append(mFeedBean.formData?.content.toString())
        FeedHelper.setContentText(context, findViewById<TextView>(MomentViewIds.content_article_text), sb, false)
    }

    override fun bind(bean: FeedArticleBean) {
        mFeedBean = bean
        mIsForward = mFeedBean.isForward
        // The nullable cast accepts a null result but throws if resolve returns a bean of another
        // type.
        this.mFeedReal = FeedHelper.resolve(mFeedBean) as FeedArticleBean?
        this.mArticleForm = mFeedReal?.article
        FeedHelper.applyForwardStyle(this, mIsForward)
        // Full content needs all three: a resolved bean, show_flag exactly 1 (0 or 2 both fall
        // back) and an article form; otherwise the resolved bean's prompt, which may be null, goes
        // to showPrompt.
        if (mFeedReal == null || mFeedReal!!.show_flag != 1 || mArticleForm == null) {
            showPrompt(false, mFeedReal?.prompt)
            return
        }
        showPrompt(true)
        // For top feeds this text replaces the text that refresh set inside showPrompt(true).
        val span = spanner.buildFeedText(mArticleForm?.contentChar, mFeedReal!!, mIsForward)
        FeedHelper.setContentText(context, findViewById<TextView>(MomentViewIds.content_article_text), span)
        FeedHelper.bindText(findViewById<TextView>(MomentViewIds.content_article_title), mArticleForm?.title)
        FeedHelper.loadImage(findViewById<ImageView>(MomentViewIds.content_article_cover), mArticleForm?.cover)
    }

    private fun showPrompt(enable: Boolean, hint: String? = "") {
        // The text stays visible in both modes; only the cover and title follow enable.
        findViewById<TextView>(MomentViewIds.content_article_text).visibility = View.VISIBLE
        var visible = if (enable) View.VISIBLE else View.GONE
        findViewById<ImageView>(MomentViewIds.content_article_cover).visibility = visible
        findViewById<TextView>(MomentViewIds.content_article_title).visibility = visible
        // Clears any cover left from an earlier bind; when enable is true, loadImage in bind sets
        // the new cover afterwards.
        findViewById<ImageView>(MomentViewIds.content_article_cover).setImageResource(0)
        if (mFeedBean.isTopFeed) {
            refresh()
        } else {
            // Non-top feeds get warning text from the repository, built from
            // MomentConfig.emptyText and the hint; with enable true the default hint is used.
            val span = momentContext.feedRepository.buildWarningText(MomentConfig.emptyText, hint)
            FeedHelper.showPromptText(findViewById<TextView>(MomentViewIds.content_article_text), enable, span)
        }
    }

}
