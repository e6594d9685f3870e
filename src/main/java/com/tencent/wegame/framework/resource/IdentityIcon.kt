/*
 * A mutable badge holder kept intact by @Keep through shrinking; width and hight default to 0.
 */
package com.tencent.wegame.framework.resource

import android.support.annotation.Keep

/**
 * One identity badge image and its display size.
 */
@Keep
class IdentityIcon {
    var url: String? = null
    var width: Int = 0
    var hight: Int = 0
}
