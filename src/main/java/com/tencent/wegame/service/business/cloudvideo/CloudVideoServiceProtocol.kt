/*
 * Declares the entry points another module calls to open the recorder and the preview screen. Both
 * only start screens and return nothing; a recording's outcome arrives later, matched by sceneId.
 */
package com.tencent.wegame.service.business.cloudvideo

import android.content.Context
import app.framework.service.BaseServiceProtocol

/**
 * The short-video module's screens: recording a video (the result comes back as a RecordEvent
 * with the same scene id) and previewing a local video file.
 */
interface CloudVideoServiceProtocol : BaseServiceProtocol {
    fun launchCloudRecordActivity(context: Context, sceneId: String)

    fun launchWeGameVideoPreviewActivity(context: Context, videoPath: String, coverPath: String)
}
