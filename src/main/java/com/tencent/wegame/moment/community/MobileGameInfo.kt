/*
 * Bean nested in GameMobileGameData; @Keep keeps its field names from being shrunk away. When
 * status is missing from the response it stays 0, which is neither of the two listed values.
 */
package com.tencent.wegame.moment.community

import android.support.annotation.Keep
import com.tencent.wegame.gamestore.GameDownloadInfo

/**
 * The mobile game of a game page; status 1 is out (downloadable), 2 is coming (reservable).
 * preorder_timestamp is in seconds, 0 when the user has not reserved it.
 */
@Keep
class MobileGameInfo {
    var game_id: String = ""
    var name: String? = null
    var status: Int = 0
    var apk_name: String? = null
    var preorder_timestamp: Long = 0
    var download_info: GameDownloadInfo? = null
}
