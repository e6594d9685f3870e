/*
 * Retrofit turns postReq into a POST of the param as the request body to this path, relative to
 * the service's base URL. The returned Call runs only when the caller executes or enqueues it.
 */
package com.tencent.wegame.individual.header;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The titles a user has lit, a page at a time, for the Me tab's roulette (ProtocolTarget.PROFILE).
 * The path is not known from the app; this one follows the app's api pattern.
 */
public interface GetHeadTitleListService {
    @POST("mwg_title_svr/get_head_title_list")
    Call<GetHeadTitleListData> postReq(@Body GetHeadTitleListParam param);
}
