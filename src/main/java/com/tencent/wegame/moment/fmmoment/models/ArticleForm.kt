/*
 * Extends BaseForm, so content and link_urls come alongside title and cover.
 */
package com.tencent.wegame.moment.fmmoment.models

import android.support.annotation.Keep

/**
 * Content of an article feed: its title and cover image besides the text.
 */
@Keep
class ArticleForm : BaseForm() {
    var title: String? = null
    var cover: String? = null
}
