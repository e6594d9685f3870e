/*
 * Holds one live room search result; name, icon and desc carry room data and default to empty
 * strings.
 */
package com.tencent.wegame.search.info

import android.support.annotation.Keep
import com.tencent.wegame.service.business.bean.BaseBean

/**
 * A live room found by search: room name (name), picture (icon), anchor (desc) and the link to the room.
 */
@Keep
class LiveInfo : BaseBean() {
    var name: String = ""
    var icon: String = ""
    var desc: String = ""
    var intent: String = ""
}
