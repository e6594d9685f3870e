/*
 * Retrofit interface that posts an ArtcleInfoParam body and reads the reply as a DataWrap of
 * ResponseArticlesInfo.
 */
package com.tencent.wegame.homepage

import com.tencent.wegame.core.DataWrap
import com.tencent.wegame.moment.fmmoment.models.OwnerInfo
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * A game tab article by its feed id (iid) and article id: the article and the praise and comment
 * counts of its feed.
 */
interface ArticleInfoService {
    /**
     * No content-type header is set here, so the body is encoded by whatever converter the
     * Retrofit instance uses.
     */
    @POST("game_tab/get_article_info")
    fun query(@Body param: ArtcleInfoParam): Call<DataWrap<ResponseArticlesInfo>>
}

class ArtcleInfoParam {
    var iid: String? = null
    var article_id: String? = null
}

/**
 * The article: its title, cover, text (HTML) and author, and the counts of the feed that carries
 * it (feeds_data, absent when the article has no feed to comment on).
 */
class ResponseArticlesInfo {
    var article_id: String? = null
    var title: String? = null
    var cover: String? = null
    var content: String? = null
    var owner_info: OwnerInfo? = null
    /**
     * Null when the reply has no feeds_data, so readers must check it before reading the counts.
     */
    var feeds_data: FeedsData? = null

    /**
     * Praises (great_num; can_great 1 while the user has not praised) and comments (hot and all).
     */
    class FeedsData {
        var great_num: Int = 0
        /**
         * Defaults to 1, so a reply without can_great reads as not yet praised.
         */
        var can_great: Int = 1
        var hot_comm_num: Int = 0
        var in_comm_num: Int = 0
    }
}
