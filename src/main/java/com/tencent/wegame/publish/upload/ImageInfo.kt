package com.tencent.wegame.publish.upload

/**
 * @param width 图片宽度
 * @param height 图片高度
 * @param localPath 本地图片路径
 * @param urlPath 图片上传后的URL地址
 * @param mimeType 图片的类型，如GIF\PNG
 */
class ImageInfo {
    var width: Int = 0
    var height: Int = 0
    var localPath: String = ""
    var urlPath: String = ""
    /**
     * This stays PNG unless ImageSender finds a GIF by its local path.
     */
    var mimeType: String = "image/png"
}
