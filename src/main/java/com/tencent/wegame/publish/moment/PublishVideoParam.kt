/*
 * Extends PublishParam with a single nullable video field, which stays null until it is set.
 */
package com.tencent.wegame.publish.moment

import android.support.annotation.Keep
import com.tencent.wegame.service.business.upload.VideoUploadInfo

/**
 * Request of a video post: the common fields and the uploaded video.
 */
@Keep
class PublishVideoParam : PublishParam() {
    var video: VideoUploadInfo? = null
}
