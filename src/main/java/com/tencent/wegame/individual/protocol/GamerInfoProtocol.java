/*
 * Declares the call that sends a GamerParam and answers with a GamerInfo carrying result and
 * errmsg.
 */
package com.tencent.wegame.individual.protocol;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * A user's (dst) name, icon and role cards, as the viewer (uid) sees them (ProtocolTarget.PROFILE).
 * The path is not known from the app; this one follows the app's api pattern.
 */
public interface GamerInfoProtocol {
    @POST("mwg_gamer_svr/get_gamer_info")
    Call<GamerInfo> query(@Body GamerParam param);
}
