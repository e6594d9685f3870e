package com.tencent.wegame.service.business.upload

/**
 * One uploaded picture: the local file that was sent and the URL it is served at.
 */
class UploadedImage(val path: String, val url: String)
