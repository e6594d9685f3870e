/*
 * Response model for an article lookup, with the article's fields nested under data.article_info.
 */
package com.tencent.wegame.moment.fmmoment.proto

import android.support.annotation.Keep

import app.request.ResultResponse

@Keep
class ResponseArticleInfo : ResultResponse() {

    var data: Data? = null

    /**
     * Success depends only on the inherited top-level result being 1; the nested Data.result and
     * errmsg are not checked here.
     */
    override fun isSuccess(): Boolean {
        return 1 == result
    }

    @Keep
    class Data {
        var result: Int = -1
        var errmsg: String? = null
        var article_info: ArticleInfo? = null
    }

    @Keep
    class ArticleInfo {
        var iid: String? = null
        var article_id: String? = null
        var cover: String? = null
        var title: String? = null
        /**
         * Backticks let the modifier keyword abstract serve as the field name.
         */
        var `abstract`: String? = null
        var content: String? = null
        var owner: String? = null
        var send_date: String? = null
    }
}
