/*
 * Implements the cloud-video service protocol by starting one of the two short-video activities,
 * passing on only the scene id or the video path each one reads.
 */
package com.tencent.wegame.videorecord

import android.content.Context
import com.tencent.wegame.service.business.cloudvideo.CloudVideoServiceProtocol

/**
 * The short-video screens: the recorder and the preview of a local video.
 */
class CloudVideoService : CloudVideoServiceProtocol {

    /**
     * Starts a fresh recorder screen; its recording comes back later as a RecordEvent that carries
     * this same sceneId.
     */
    override fun launchCloudRecordActivity(context: Context, sceneId: String) {
        VideoRecordActivity.launch(context, sceneId)
    }

    override fun launchWeGameVideoPreviewActivity(context: Context, videoPath: String, coverPath: String) {
        VideoPreviewActivity.launch(context, videoPath)
    }
}
