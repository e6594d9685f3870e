/*
 * Holds one book search result; the generic field names carry book data, and each defaults to an
 * empty string.
 */
package com.tencent.wegame.search.info

import android.support.annotation.Keep
import com.tencent.wegame.service.business.bean.BaseBean

/**
 * A book found by search: its title (name), cover (icon), author (desc) and the link it opens.
 */
@Keep
class BookInfo : BaseBean() {
    var name: String = ""
    var icon: String = ""
    var desc: String = ""
    var intent: String = ""
}
