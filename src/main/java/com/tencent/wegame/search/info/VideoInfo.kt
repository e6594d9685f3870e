/*
 * Holds one video search result; VideoItem shows name, icon and desc and opens intent when tapped.
 */
package com.tencent.wegame.search.info

import android.support.annotation.Keep
import com.tencent.wegame.service.business.bean.BaseBean

/**
 * A video found by search: its title (name), cover (icon), description and the link it opens.
 */
@Keep
class VideoInfo : BaseBean() {
    var name: String = ""
    var icon: String = ""
    var desc: String = ""
    var intent: String = ""
}
