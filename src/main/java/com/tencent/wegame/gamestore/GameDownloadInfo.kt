/*
 * A mutable @Keep holder whose fields all start empty: the strings are null and file_size is 0.
 */
package com.tencent.wegame.gamestore

import android.support.annotation.Keep

/**
 * Where and what to download for a mobile game: the package file, its md5 and its size (in bytes
 * and as display text).
 */
@Keep
class GameDownloadInfo {
    var download_url: String? = null
    var md5: String? = null
    var pkg_name: String? = null
    var file_size: Long = 0
    var file_size_str: String? = null
}
