/*
 * Payload serialized to JSON and embedded as the data string of a publish request. content and its
 * length number carry the text, and source defaults to "timeline". The image lists are filled in
 * step by MomentSender, and videoInfo defaults to an empty VideoUploadInfo, so the "video" key is
 * present in every post.
 */
package com.tencent.wegame.publish.moment

import android.support.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.tencent.wegame.service.business.upload.VideoUploadInfo

@Keep
class PublishData {
    var number = 0
    var content = ""
    var source = "timeline"


    @SerializedName("video_urls")
    var videoUrls: MutableList<String> = mutableListOf()

    @SerializedName("link_urls")
    var link_urls: MutableList<String> = mutableListOf()

    @SerializedName("image_urls")
    var imageUrls: MutableList<String> = mutableListOf()

    @SerializedName("image_sizes")
    var imageSizes: MutableList<ImgSize> = mutableListOf()

    @SerializedName("image_types")
    var imageTypes: MutableList<String> = mutableListOf()

    @SerializedName("at_list")
    var atList: MutableList<Any> = mutableListOf()

    @SerializedName("video")
    var videoInfo: VideoUploadInfo = VideoUploadInfo()
}
