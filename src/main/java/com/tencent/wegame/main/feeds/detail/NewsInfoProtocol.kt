/*
 * Retrofit builds the implementation; both calls post the same NewsInfoParam body to sibling paths
 * and return an unexecuted Call that the caller runs.
 */
package com.tencent.wegame.main.feeds.detail

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Asks the feeds service for one content's detail (NewsInfoRsp) and for its community info
 * (FeedsCommunityInfoRsp), by content id.
 */
interface NewsInfoProtocol {
    @POST("feeds/news_info")
    fun query(@Body param: NewsInfoParam): Call<NewsInfoRsp>

    @POST("feeds/community_info")
    fun queryCommunityInfo(@Body param: NewsInfoParam): Call<FeedsCommunityInfoRsp>
}
