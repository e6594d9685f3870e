/*
 * Declares the relation list call and its JSON shapes. Both ids are strings, and start and next
 * are ints here, unlike the String start of the title lists.
 */
package com.tencent.wegame.individual.protocol

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Pages through a user's fans (type 1) or the users they follow (type 2), num at a time from
 * start (ProtocolTarget.PROFILE2). The path is not known from the app; this one follows the
 * app's api pattern (see FollowPersonProtocol).
 */
interface RelationListProtocol {
    @POST("mwg_relation_svr/get_relation_list")
    fun query(@Body param: RelationListParam): Call<RelationListResponse>
}

class RelationListParam(
    val user_id: String,
    val viewer_id: String,
    val type: Int,
    val start: Int,
    val num: Int
)

/**
 * One user of the list.
 */
class RelationUserInfo {
    var user_id: String? = null
    var nick: String? = null
    var face_url: String? = null
}

/**
 * list may be null as well as empty; next and is_finish come back with each page.
 */
class RelationListResponse {
    var result: Int = 0
    var errmsg: String? = null
    var list: List<RelationUserInfo>? = null
    var next: Int = 0
    var is_finish: Int = 0
}
