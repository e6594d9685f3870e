/*
 * Receives SearchModel's outcome: either onResult with the searched keyword and a total and a list
 * for each section, or onFail.
 */
package com.tencent.wegame.search.model

import com.tencent.wegame.search.proto.VedioStreamInfo
import com.tencent.wegame.service.business.bean.GameInfo
import lib.data.model.FeedLayoutType

/**
 * Told the results of a search: each section's total and its items; a total of -10024 marks a
 * section the answer does not carry.
 */
interface SearchModelListener {
    /**
     * key is the keyword as it was sent, with null sent as "". A list may be null even when its
     * total is a real number.
     */
    fun onResult(key: String,
                 total_user_num: Int,
                 user_vedio_list: List<VedioStreamInfo>?,
                 total_live_num: Int,
                 live_vedio_list: List<VedioStreamInfo>?,
                 total_game_num: Int,
                 game_list: List<GameInfo>?,
                 total_community_num: Int,
                 community_list: List<FeedLayoutType>?)

    /**
     * code is either the server's result code or the request failure code.
     */
    fun onFail(code: Int, msg: String)
}
