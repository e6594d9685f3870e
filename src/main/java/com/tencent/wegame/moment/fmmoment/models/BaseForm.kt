package com.tencent.wegame.moment.fmmoment.models

import android.support.annotation.Keep

/**
 * Content parsed from a feed's data JSON; contentChar is the content with its spans, built after
 * parsing.
 */
@Keep
open class BaseForm {
    var content: String? = null
    @Transient
    var contentChar: CharSequence? = null
}
