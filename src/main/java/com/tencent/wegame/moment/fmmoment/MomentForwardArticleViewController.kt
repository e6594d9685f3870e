/*
 * initView inflates the article layout, and bindInfo then fills the title, nick and cover;
 * bindInfo reads contentView, so it needs initView to have run.
 */
package com.tencent.wegame.moment.fmmoment

import android.widget.ImageView
import android.widget.TextView
import com.tencent.wegame.moment.LayoutResourceIds
import com.tencent.wegame.moment.MomentViewIds
import com.tencent.wegame.moment.fmmoment.helper.FeedHelper

/**
 * The forwarded article inside a forward's detail: its cover, title and author; a tap opens the
 * article's own detail page.
 */
class MomentForwardArticleViewController : MomentBaseFragment() {

    override fun initView() {
        super.initView()
        setContentLayout(LayoutResourceIds.item_moment_forward_article)
    }

    /**
     * A null or empty title or nick hides its view. The tap opens tiid, the original, not the
     * forward.
     */
    fun bindInfo(tiid: String, nick: String?, title: String?, cover: String?) {
        FeedHelper.bindText(contentView.findViewById<TextView>(MomentViewIds.tv_title), title)
        FeedHelper.bindText(contentView.findViewById<TextView>(MomentViewIds.tv_nick), nick)
        FeedHelper.loadImage(contentView.findViewById<ImageView>(MomentViewIds.content_article_cover), cover)
        openOriginal(contentView, context, tiid)
    }
}
