/*
 * Has the same fields as ImageForm except image_sizes. Every list may be null when the data omits
 * it.
 */
package com.tencent.wegame.moment.fmmoment.models

import android.support.annotation.Keep

/**
 * The older image-feed payload, without image sizes; read when ImageForm cannot parse the data.
 */
@Keep
class ImageFormCompat : BaseForm() {
    var image_ids: List<String>? = null
    var image_urls: List<String>? = null
    var image_types: List<String>? = null
}
