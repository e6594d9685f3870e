/*
 * Wraps a title layout view, setting its title text and toggling the whole view between visible
 * and invisible.
 */
package com.tencent.wegame.cloudplayer.view.title

import android.view.View
import android.widget.TextView
import com.tencent.wegame.cloudplayer.R

class TitleLayout(private val titleLayoutView: View) {

    private val titleView: TextView
    private var clickListener: View.OnClickListener? = null

    init {
        // The click is wired once and forwards to whatever listener is set later, so
        // setCloseListener can replace it at any time; with none set, clicks do nothing.
        titleLayoutView.findViewById<View>(R.id.close).setOnClickListener { v -> clickListener?.onClick(v) }
        titleView = titleLayoutView.findViewById<View>(R.id.title) as TextView
    }

    fun setVisible(visible: Boolean) {
        // INVISIBLE, not GONE, so the hidden bar keeps its space.
        titleLayoutView.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    fun setTitleText(title: String) {
        titleView.text = title
    }

    fun setCloseListener(onClickListener: View.OnClickListener) {
        this.clickListener = onClickListener
    }

}
