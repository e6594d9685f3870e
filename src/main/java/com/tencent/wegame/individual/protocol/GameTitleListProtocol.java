/*
 * Declares the call for one page of a user's titles, sent as a GamerTitleListParam and answered as
 * a GamerTitleListInfo.
 */
package com.tencent.wegame.individual.protocol;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * A user's titles in one game, or in every game for game_id 0 (ProtocolTarget.PROFILE). The path
 * is not known from the app; this one follows the app's api pattern.
 */
public interface GameTitleListProtocol {
    @POST("mwg_title_svr/get_game_title_list")
    Call<GamerTitleListInfo> query(@Body GamerTitleListParam param);
}
