/*
 * Any of the four lists may be null, or of another length than the rest, so indexing one by
 * another's position needs a size check.
 */
package com.tencent.wegame.moment.fmmoment.models

import android.support.annotation.Keep
import com.tencent.wegame.framework.moment.value.ViewSize

/**
 * Content of a text or image feed: the text plus the images' ids, urls, types and sizes, in the
 * same order.
 */
@Keep
class ImageForm : BaseForm() {
    var image_ids: List<String>? = null
    var image_urls: List<String>? = null
    var image_types: List<String>? = null
    var image_sizes: List<ViewSize>? = null
}
