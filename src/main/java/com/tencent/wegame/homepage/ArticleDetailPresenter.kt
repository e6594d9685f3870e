/*
 * Shows an article in a view controller. The article may arrive before or after the view exists,
 * and show runs at whichever of the two comes second.
 */
package com.tencent.wegame.homepage

import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.guide.tips.tracker.free.booster.PUBGLite.R
import com.tencent.wegame.framework.common.image.ImageLoader
import e.r.a0.log.AppLog
import lib.common.base.viewcontroller.ViewController

/**
 * The body of a game tab article: its title, author, cover and text.
 */
class ArticleDetailPresenter : ViewController() {

    private var article: ResponseArticlesInfo? = null

    override fun initView() {
        super.initView()
        setContentView(R.layout.article_detail_view)
        // Shows an article that was bound before the view was built.
        article?.let { show(it) }
    }

    fun bindArticle(article: ResponseArticlesInfo) {
        this.article = article
        // Before initView there is no content view, so the article is only kept for later.
        if (contentView != null) {
            show(article)
        }
    }

    private fun show(article: ResponseArticlesInfo) {
        contentView.findViewById<TextView>(R.id.article_title).text = article.title ?: ""
        contentView.findViewById<TextView>(R.id.article_author).text = article.owner_info?.nick ?: ""
        // The content is HTML and is rendered as styled text; null becomes empty.
        contentView.findViewById<TextView>(R.id.article_content).text = Html.fromHtml(article.content ?: "")
        val cover = contentView.findViewById<ImageView>(R.id.article_cover)
        // An empty or missing cover hides the image view instead of loading nothing into it.
        cover.visibility = if (article.cover.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (!article.cover.isNullOrEmpty()) {
            ImageLoader.with(context).load(article.cover).into(cover)
        }
    }

    companion object {
        val logger = AppLog.TaggedLogger("MainActivity", "ArticleDetailPresenter")
    }
}
