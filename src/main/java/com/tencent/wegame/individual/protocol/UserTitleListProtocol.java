/*
 * Declares the platform titles call, which sends a UserTitleListParam and gets a UserTitleListInfo
 * whose plat_list holds the page.
 */
package com.tencent.wegame.individual.protocol;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * A user's titles of the platform (those of no game), with the one worn (ProtocolTarget.PROFILE).
 * The path is not known from the app; this one follows the app's api pattern.
 */
public interface UserTitleListProtocol {
    @POST("mwg_title_svr/get_user_title_list")
    Call<UserTitleListInfo> query(@Body UserTitleListParam param);
}
