/*
 * Adds video to BaseForm. It is null when the data has none.
 */
package com.tencent.wegame.moment.fmmoment.models

import android.support.annotation.Keep

/**
 * Content of a user-video feed: the text and the uploaded video.
 */
@Keep
class UgcForm : BaseForm() {
    var video: Ugc? = null
}
