/*
 * A Retrofit interface: queryGameTopTags sends appid and topicid as form-encoded fields in a POST
 * to the relative path comment/game_top_tags and returns a Call of GameTopTagsData for the caller
 * to execute.
 */
package com.tencent.wegame.gamestore;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The most used comment tags of a game (ProtocolTarget.COMMENT_LIST).
 */
interface GameTopTagsService {
    @FormUrlEncoded
    @POST("comment/game_top_tags")
    Call<GameTopTagsData> queryGameTopTags(@Field("appid") int appid,
                                           @Field("topicid") String topicId);
}
