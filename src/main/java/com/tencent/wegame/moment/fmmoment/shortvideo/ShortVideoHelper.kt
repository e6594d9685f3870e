/*
 * Adapts video-service data to the player. toStreamList maps each VideoInfo to a VideoStreamInfo,
 * and getShortVideoStreamInfo passes the definition code to ChatRoomVideoHelper for its name.
 */
package com.tencent.wegame.moment.fmmoment.shortvideo

import com.tencent.wegame.livestream.chatroom.ChatRoomVideoHelper
import com.tencent.wegame.moment.fmmoment.models.VideoInfo
import com.tencent.wegame.videoplayer.common.player.VideoStreamInfo

/**
 * Turns the video service's streams into the player's stream list.
 */
object ShortVideoHelper {

    /**
     * One player stream per stream that has a url (its first); its file type is the stream's
     * definition code.
     */
    @JvmStatic
    fun toStreamList(videos: List<VideoInfo>): List<VideoStreamInfo> {
        val streams = ArrayList<VideoStreamInfo>()
        for (video in videos) {
            // A stream whose data is null or empty is skipped, so the result can be shorter than
            // the input. The order of the input is kept.
            val url = video.data?.firstOrNull() ?: continue
            val stream = VideoStreamInfo(video.info?.filetype, url)
            // The size string is parsed as a Long. For example, "2048" gives 2048, while null or
            // "12a" gives 0.
            stream.fileSize = video.info?.filesize?.toLongOrNull() ?: 0L
            streams.add(stream)
        }
        return streams
    }

    /**
     * The name of a short video's stream of the definition (20: the file as it was uploaded).
     */
    @JvmStatic
    fun getShortVideoStreamInfo(definition: Int): String = ChatRoomVideoHelper.getDefinitionName(definition)
}
