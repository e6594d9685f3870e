/*
 * getFormData returns article, so BaseForm readers such as getForwardText see the article's
 * content. It is null until setArticle is called.
 */
package com.tencent.wegame.moment.fmmoment.models;

import android.support.annotation.Keep;

/**
 * An article feed, with its data parsed into article.
 */
@Keep
public class FeedArticleBean extends FeedBean {
    private ArticleForm article;

    public ArticleForm getArticle() {
        return article;
    }

    public void setArticle(ArticleForm article) {
        this.article = article;
    }

    @Override
    public BaseForm getFormData() {
        return article;
    }
}
