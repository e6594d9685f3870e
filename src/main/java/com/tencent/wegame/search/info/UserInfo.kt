/*
 * Holds one user search result; the generic fields carry profile data, and UserItem shows them and
 * opens intent on tap.
 */
package com.tencent.wegame.search.info

import android.support.annotation.Keep
import com.tencent.wegame.service.business.bean.BaseBean

/**
 * A user found by search: nick (name), face (icon), signature (desc) and the link to the user's page.
 */
@Keep
class UserInfo : BaseBean() {
    var name: String = ""
    var icon: String = ""
    var desc: String = ""
    var intent: String = ""
}
