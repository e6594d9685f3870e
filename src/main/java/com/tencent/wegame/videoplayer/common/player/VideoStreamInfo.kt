/*
 * One playable definition of a video: its code, URL and display name, plus a fileSize that the
 * constructor never sets, so it stays 0 until assigned.
 */
package com.tencent.wegame.videoplayer.common.player

/**
 * 某个清晰度信息
 */
class VideoStreamInfo (definition : String? = "", url : String? = "", definitionName: String? = "") {

    var definition: String? = ""
    var fileSize: Long? = 0L
    var url: String? = ""
    var definitionName: String = ""

    init {
        this.definition = definition
        this.url = url
        // A null display name becomes "" because this property is non-nullable.
        this.definitionName = definitionName ?:""
    }

    override fun toString(): String {
        return "VideoStreamInfo(definition=$definition, fileSize=$fileSize, url=$url, definitionName='$definitionName')"
    }


}
