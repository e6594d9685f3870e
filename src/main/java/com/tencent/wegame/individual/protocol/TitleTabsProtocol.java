/*
 * Declares the tabs call, which sends a TitleTabsParam and answers with TitleTabsInfo; a tab's
 * long game_id fits GamerTitleListParam.setGame_id.
 */
package com.tencent.wegame.individual.protocol;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The games a user has titles of, one tab each (ProtocolTarget.PROFILE). The path is not known
 * from the app; this one follows the app's api pattern.
 */
public interface TitleTabsProtocol {
    @POST("mwg_title_svr/get_title_game_tabs")
    Call<TitleTabsInfo> query(@Body TitleTabsParam param);
}
