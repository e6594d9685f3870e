package com.tencent.wegame.service.business.upload

/**
 * One uploaded file: its local path and the URL it can be fetched from.
 */
open class UploadResult(var localPath: String = "", var urlPath: String = "")
