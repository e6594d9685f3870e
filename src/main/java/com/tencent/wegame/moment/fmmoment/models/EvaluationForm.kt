/*
 * Adds only badge to BaseForm. A missing badge stays null.
 */
package com.tencent.wegame.moment.fmmoment.models

import android.support.annotation.Keep

/**
 * Content of an evaluation (review) feed: the badge shown with it besides the text.
 */
@Keep
class EvaluationForm : BaseForm() {
    var badge: String? = null
}
