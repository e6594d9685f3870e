/*
 * Response root: the ResultResponse status fields plus the per-game category entries read from
 * game_info.
 */
package com.tencent.wegame.publish.moment.type

import android.support.annotation.Keep

import app.request.ResultResponse

import com.google.gson.annotations.SerializedName

@Keep
class GetGameMomentCategoryTagResult : ResultResponse() {
    @SerializedName("game_info")
    var gameMomentCategoryTagList = ArrayList<GameMomentCategoryTag>()
}
