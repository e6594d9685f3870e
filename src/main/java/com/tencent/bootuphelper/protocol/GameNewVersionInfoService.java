/*
 * Declares a Retrofit call that posts a request body class with no fields to the top
 * business-version endpoint. The reply extends the shared result response and carries the
 * launch-helper data in its version field.
 */
package com.tencent.bootuphelper.protocol;

import android.support.annotation.Keep;

import app.request.ResultResponse;

import com.tencent.bootuphelper.logic.LaunchData;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface GameNewVersionInfoService {

  @Headers("Content-Type: application/json; charset=utf-8")
  @POST("conf/bizVersion/top")
  Call<GameBizversionTopRsp> getTopBizVersion(@Body GameBizversionTopRequestBody body);


  @Keep
  class GameBizversionTopRequestBody {
  }

  @Keep
  class GameBizversionTopRsp extends ResultResponse {
    /**
     * 开机小助手数据
     */
    public LaunchData version;
  }
}
