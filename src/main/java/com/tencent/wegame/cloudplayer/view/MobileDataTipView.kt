/*
 * Controls a tip panel that reports mobile data usage. show, hide and isShowing switch the whole
 * layout between VISIBLE and GONE. setDataUsage turns a byte count into a size string with the
 * number highlighted, and taps on the tip text go to whichever listener was set last.
 */
package com.tencent.wegame.cloudplayer.view

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.tencent.wegame.cloudplayer.R
import com.tencent.wegame.framework.common.app.AppInfo

class MobileDataTipView(moblieTipLayoutView: View) {
    private val layoutView: View = moblieTipLayoutView
    /**
     * Looked up once at construction; the layout must contain a view with this id that is a
     * TextView, or the cast fails.
     */
    private val tipText: TextView = layoutView.findViewById<View>(R.id.moblie_net_tip) as TextView
    private var clickListener: View.OnClickListener? = null


    init {
        // The lambda reads clickListener at tap time, so setClickListener works whether it is
        // called before or after the view is built; with no listener set, a tap does nothing.
        tipText.setOnClickListener { v ->
            if (clickListener != null) {
                clickListener!!.onClick(v)
            }
        }
    }

    fun isShowing(): Boolean {
        return layoutView.visibility == View.VISIBLE
    }


    fun show() {
        layoutView.visibility = View.VISIBLE
    }

    fun hide() {
        layoutView.visibility = View.GONE
    }

    fun setDataUsage(dataUsedByteSize: Long) {
        // Zero or negative sizes leave the text already shown unchanged.
        if (dataUsedByteSize <= 0) {
            return
        }

        var formatSizeUserUnit = ""
        // Thresholds are strict, so exactly 1024 bytes prints as 1024.0Bytes, while 1572864 bytes
        // fails this check, passes the next and prints 1.5M.
        if (dataUsedByteSize > 1024 * 1024 * 1024) {
            formatSizeUserUnit = String.format("%.1fG", 1.0f * dataUsedByteSize / (1024 * 1024 * 1024))
        } else if (dataUsedByteSize > 1024 * 1024) {
            formatSizeUserUnit = String.format("%.1fM", 1.0f * dataUsedByteSize / (1024 * 1024))
        } else if (dataUsedByteSize > 1024) {
            formatSizeUserUnit = String.format("%.1fKB", 1.0f * dataUsedByteSize / 1024)
        } else {
            formatSizeUserUnit = String.format("%.1fBytes", 1.0f * dataUsedByteSize)
        }

        val tipPrefix = AppInfo.getString(R.string.video_moblie_data_tip_view_helper)
        val tipTemplate = tipPrefix + "${formatSizeUserUnit}流量"

        val formattedText = String.format(tipTemplate)
        val ss = SpannableString(formattedText)
        // Highlight only the formatted size that follows the prefix
        ss.setSpan(ForegroundColorSpan(Color.parseColor("#ffe5180a")), tipPrefix.length, tipPrefix.length + formatSizeUserUnit.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        tipText.setText(ss)
    }

    fun setClickListener(onClickListener: View.OnClickListener) {
        this.clickListener = onClickListener
    }
}
