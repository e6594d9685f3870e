/*
 * Adds video to BaseForm. It stays null when absent.
 */
package com.tencent.wegame.moment.fmmoment.models

import android.support.annotation.Keep

/**
 * Content of a video feed: the text and the hosted video.
 */
@Keep
class VideoForm : BaseForm() {
    var video: Video? = null
}
