/*
 * A FrameLayout with only the single-context constructor and no behaviour of its own.
 */
package com.tencent.wegame.moment.intl_main.header

import android.content.Context
import android.widget.FrameLayout

class BannerHeader : FrameLayout {

    constructor(context: Context): super(context)
}
