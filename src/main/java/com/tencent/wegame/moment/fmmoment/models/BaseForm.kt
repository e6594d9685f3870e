/*
 * Parent of every feed form. contentChar is @Transient, so serializers that honor transient skip
 * it, and it stays null until built.
 */
package com.tencent.wegame.moment.fmmoment.models

import android.support.annotation.Keep

/**
 * Content parsed from a feed's data JSON; contentChar is the content with its spans, built after
 * parsing.
 */
@Keep
open class BaseForm {
    var content: String? = null
    /** The links the content's "[link|index|title]" tokens refer to, by index. */
    var link_urls: List<LinkUrl>? = null
    @Transient
    var contentChar: CharSequence? = null
}
