package com.tencent.wegame.service.business.upload

import android.support.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class VideoUploadInfo {
    // the file size of this video
    @SerializedName("filesize")
    var fileSize: Long = 0

    // the width of this video
    var width: Int = 0

    // the height of this video
    var height: Int = 0

    // the duration of this video
    var duration: Int = 0

    // the source of this video
    var source: String = "wegame"

    // the video-url of this video
    @SerializedName("video_url")
    var videoUrl: String = ""


    // the cover-url of this video
    @SerializedName("img_url")
    var coverUrl: String = ""

    /**
     * The fields without SerializedName use the property name as the JSON key.
     */
    var name: String = ""

    var vid: String = ""
    var imgId: String = ""
    var sign: String = ""
}
