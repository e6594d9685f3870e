/*
 * A horizontal row shows a single-line grey label beside a status icon, which starts as a rotating
 * loading image. showLoading, showSuccess and showFailure swap the icon. The success and failure
 * paths clear the animation first, so the result icon stays still. setContent only changes the
 * label text.
 */
package com.tencent.motegame.channel

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.motegame.channel.utils.MoteChannelUtils
import com.tencent.wegame.moment.util.ScreenUtils

class MoteConnectItemView : LinearLayout {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The two shorter constructors delegate here, so the child views are built exactly once per
     * instance.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setupViews(context)
    }

    private var labelView: TextView? = null

    private var iconView: ImageView? = null


    fun setupViews(context: Context) {
        orientation = HORIZONTAL

        val labelView = TextView(context).apply {
            setTextColor(Color.parseColor("#666666"))
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            maxLines = 1
        }
        this.labelView = labelView

        // A width of 0 with weight 1 lets the label take whatever width is left after the icon and
        // its 5dp right margin. Text that is too long stays on one line.
        addView(labelView, LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply {
                    gravity = Gravity.CENTER_VERTICAL
                    weight = 1f
                    rightMargin = ScreenUtils.dpToPx(context, 5f)
                })

        val iconView = ImageView(context).apply {
            setImageResource(R.drawable.mote_connect_loading)
        }
        this.iconView = iconView
        addView(iconView, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply {
                    gravity = Gravity.CENTER_VERTICAL
                })

        // The spinner starts during construction, so a new row shows loading until a result method
        // is called.
        MoteChannelUtils.startRotateAnimation(iconView, true)
    }

    fun showFailure() {
        iconView?.apply {
            this.clearAnimation()
            this.setImageResource(R.drawable.mote_connect_fail_icon)
        }
    }

    fun showLoading() {
        iconView?.setImageResource(R.drawable.mote_connect_loading)
        // iconView is always assigned in setupViews during construction, so the cast holds once
        // the view exists. The rotation restarts on the loading image.
        MoteChannelUtils.startRotateAnimation(iconView as View, true)
    }

    fun showSuccess() {
        iconView?.apply {
            this.clearAnimation()
            this.setImageResource(R.drawable.mote_connect_ok_icon)
        }
    }

    fun setContent(content: String) {
        this.labelView?.text = content
    }
}
