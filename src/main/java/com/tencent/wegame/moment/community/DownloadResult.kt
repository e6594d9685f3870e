package com.tencent.wegame.moment.community

/**
 * Where a download stands: its progress in percent (0..100) and the message of an error.
 */
class DownloadResult(val progress: Int, val msg: String = "")
