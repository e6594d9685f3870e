/*
 * A LinearLayout that inflates the tip layout into itself and sets the text of its tip view from
 * the tipsContent styled attribute.
 */
package com.tencent.motegame.channel.gamelistpage

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.motegame.channel.IdRes2
import com.tencent.motegame.channel.LayoutRes2
import com.tencent.motegame.channel.StyleableRes2

class TipsView : LinearLayout {
    constructor(context: Context, attrs: AttributeSet?,
                defStyle: Int) : super(context, attrs, defStyle) {
        LayoutInflater.from(context).inflate(LayoutRes2.tips_guide_item_view, this,
                true)
        // The shorter constructors delegate here with null attributes and style 0. A missing or
        // empty tipsContent leaves the text empty.
        val ta = context.obtainStyledAttributes(attrs,
                StyleableRes2.TipsTextView, defStyle, 0)
        val tips = ta.getString(StyleableRes2.TipsTextView_tipsContent)
        val textTips = findViewById<TextView>(IdRes2.text_tip)
        textTips.text = if (tips == null || tips.isEmpty()) "" else tips
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context) : this(context, null)
}
