/*
 * Holds one response's developer list, which callers must treat as possibly null.
 */
package com.tencent.wegame.moment.fmmoment.models

import android.support.annotation.Keep

/**
 * The developers of a game; info_list is null when the response omits it.
 */
@Keep
class DevepData {
    var info_list: List<DevepInfo>? = null
}
