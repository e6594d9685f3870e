/*
 * Holds a section heading's text, empty until parsed.
 */
package com.tencent.wegame.search.info

import android.support.annotation.Keep
import com.tencent.wegame.service.business.bean.BaseBean

/**
 * The title heading a group of search results.
 */
@Keep
class TitleInfo : BaseBean() {
    var title: String = ""
}
