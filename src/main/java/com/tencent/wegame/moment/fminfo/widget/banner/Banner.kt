package com.tencent.wegame.moment.fminfo.widget.banner

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet

/**
 * The banner strip on top of a game's news: its pages come from the adapter set on it, one
 * page per banner, swiped sideways.
 */
class Banner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs)
