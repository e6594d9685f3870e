/*
 * Retrofit interface and reply types of the video detail call. VideoDetailParam is posted, and
 * VideoDetailResponse carries the feed, its author and its extras. Two fields, Data.data and
 * Ext_data.ext_data, are JSON strings inside the JSON and must be parsed again into their own
 * types.
 */
package com.tencent.wegame.homepage

import com.tencent.wegame.moment.fmmoment.models.OwnerInfo
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * A video feed by its id (iid): the feed with its counts, its author and its extra data.
 */
interface VideoDetailDateService {
    @POST("game_tab/get_video_detail")
    fun query(@Body param: VideoDetailParam): Call<VideoDetailResponse>
}

class VideoDetailParam {
    /**
     * Kept private behind setIid, so other code can set the value but not read it.
     */
    private var iid: String? = null

    fun setIid(iid: String?) {
        this.iid = iid
    }
}

class VideoDetailResponse {
    var result: Int = 0
    /**
     * Nullable, like owner_info and ext_data: any of them may be absent from the reply.
     */
    var data: Data? = null
    var owner_info: OwnerInfo? = null
    var ext_data: Ext_data? = null

    /**
     * The feed: data is the video's own JSON (VideoSubInfo); great_num and can_great (1 while the
     * user has not praised) its praises, hot_comm_num and in_comm_num its comments.
     */
    class Data {
        var iid: String? = null
        var data: String? = null
        var great_num: Int = 0
        var can_great: Int = 1
        var hot_comm_num: Int = 0
        var in_comm_num: Int = 0
    }
}

/**
 * What the recommend page shows of a video: title, cover (bg_icon), tags, the share id (sid) and
 * ext_data, the JSON of VideoExt (its vid).
 */
class Ext_data {
    var ext_data: String? = null
    var title: String? = null
    var bg_icon: String? = null
    var tag_list: List<String>? = null
    var sid: String? = null
}

/**
 * A video feed's own data: its text (content), summary (abstract) and the video.
 */
class VideoSubInfo {
    var content: String? = null
    var abstract: String? = null
    var video: Video? = null

    class Video {
        var title: String? = null
        var imgurl: String? = null
        var third_id: String? = null
        var filesize: Int = 0
    }
}
