/*
 * Holds one community search result; all four fields start as empty strings until parsing fills
 * them.
 */
package com.tencent.wegame.search.info

import android.support.annotation.Keep
import com.tencent.wegame.service.business.bean.BaseBean

/**
 * A community found by search: its name, icon, description and the link it opens.
 */
@Keep
class CommunityInfo : BaseBean() {
    var name: String = ""
    var icon: String = ""
    var desc: String = ""
    var intent: String = ""
}
