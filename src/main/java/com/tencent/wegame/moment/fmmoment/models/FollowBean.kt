/*
 * Only type is read from the JSON. When absent it stays 0.
 */
package com.tencent.wegame.moment.fmmoment.models

import android.support.annotation.Keep

/**
 * A follow-recommendation entry in the follow feed; type selects its card (1, 2, or the default
 * card for 3 and unknown types).
 */
@Keep
class FollowBean {
    var type: Int = 0
}
