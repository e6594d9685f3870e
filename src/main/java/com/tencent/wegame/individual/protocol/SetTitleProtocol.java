/*
 * Declares the wear call; TitleHeadItem's "wearTitle" event carries the same op_type and title id
 * that a SetTitleParam takes.
 */
package com.tencent.wegame.individual.protocol;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Wears (op_type 1) or takes off (op_type 0) one of the signed-in user's titles
 * (ProtocolTarget.PROFILE). The path is not known from the app; this one follows the app's api
 * pattern.
 */
public interface SetTitleProtocol {
    @POST("mwg_title_svr/set_title")
    Call<SetTitleInfo> query(@Body SetTitleParam param);
}
