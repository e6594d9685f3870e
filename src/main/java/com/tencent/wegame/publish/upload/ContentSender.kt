package com.tencent.wegame.publish.upload

import com.tencent.wegame.service.business.upload.VideoUploadInfo

/**
 * Sends the finished post once uploads are done. The outcome is reported only through
 * publishCallback.
 */
interface ContentSender {
    /**
     * 准备内容
     * @param uploadedImages 已上传的图片
     * @param videoUploadInfo 已上传的视频
     * @param videoPath 视频路径
     * @param videoTitle 视频标题
     * @param type 发帖类型
     * @param publishCallback 回调
     */
    fun send(uploadedImages: Map<String, ImageInfo>, videoUploadInfo: VideoUploadInfo?, videoPath: String?, videoTitle: String?, type: Int, publishCallback: PublishCallback)
}
