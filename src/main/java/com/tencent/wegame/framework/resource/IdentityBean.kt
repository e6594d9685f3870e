/*
 * @Keep stops code shrinking from renaming or removing its members. isValidate is worked out from
 * icons on each read and never stored, so an empty icons list, the default, makes the title
 * invalid.
 */
package com.tencent.wegame.framework.resource

import android.support.annotation.Keep

/**
 * A user's identity title: its badge icons and the number style; it is shown only when it has an
 * icon.
 */
@Keep
class IdentityBean {
    var icons: List<IdentityIcon> = emptyList()
    /** The text shown beside the icon (e.g. a level). */
    var value: String? = null
    var num_type: Int = 0

    val isValidate: Boolean
        get() = icons.isNotEmpty()
}
