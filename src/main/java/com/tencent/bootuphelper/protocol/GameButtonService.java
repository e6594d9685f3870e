/*
 * Declares a Retrofit call that posts a JSON body with a category and a parent id to the
 * button-list endpoint and returns a result response holding a list of button records. The nested
 * body and record classes carry @Keep so that code shrinking does not strip the classes whose
 * fields the JSON maps onto.
 */
package com.tencent.bootuphelper.protocol;

import android.support.annotation.Keep;

import app.request.ResultResponse;

import java.io.Serializable;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface GameButtonService {

  @Headers("Content-Type: application/json; charset=utf-8")
  @POST("conf/button/getList")
  Call<GameButtonsRsp> getGameButtons(@Body GameButtonsRequestBody body);

  @Keep
  class GameButtonsRequestBody {
    public int category;
    public int parentId;

    /**
     * Both values go into the request body as given, with no range check here.
     */
    public GameButtonsRequestBody(int category, int parentId) {
      this.category = category;
      this.parentId = parentId;
    }
  }

  @Keep
  class GameButtonsRsp extends ResultResponse {
    public List<FunctionButtonData> list;
  }

  //游戏功能按钮
  @Keep
  class FunctionButtonData implements Serializable {
    public int buttonId;
    public String icon;
    public String name;
    public String uri;
    public String param;
    public int type;
    public int subCategory;
    public int category;
    public int gameId;
    public int btnGameId;
    public int status;
    public String subName;
    public int style;
    public int parentId;
    public int cChannelIdOp;
    public int score;
    public int modId;
    public int eventId;
    public int system;
  }
}
