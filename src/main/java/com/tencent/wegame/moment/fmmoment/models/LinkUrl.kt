/*
 * Keeps only url. A token's index picks it out of link_urls.
 */
package com.tencent.wegame.moment.fmmoment.models

import android.support.annotation.Keep

/**
 * A link of a feed's content, referred to from the text as "[link|index|title]".
 */
@Keep
class LinkUrl {
    var url: String? = null
}
