/*
 * Implements TitleBar over a TitleLayout created in attachTo. It hides that layout's close view
 * and starts with the bar hidden. All other calls dereference the holder with !!, so attachTo must
 * run first.
 */
package com.tencent.wegame.cloudplayer.view.title

import android.view.View
import com.tencent.wegame.cloudplayer.R

class DefaultTitleBar : TitleBar {
    private var titleHolder: TitleLayout? = null
    override fun attachTo(titleLayoutView: View) {
        titleHolder = TitleLayout(titleLayoutView)
        titleLayoutView.findViewById<View>(R.id.close).visibility = View.GONE
        setLayoutVisible(true, false)
    }

    override fun setTitle(title: String) {
        titleHolder!!.setTitleText(title)
    }

    /**
     * A host always gets a hidden bar; other viewers follow isHeadVisible.
     */
    override fun setLayoutVisible(isHost: Boolean, isHeadVisible: Boolean) {
        if (isHost) {
            titleHolder!!.setVisible(false)
        } else {
            titleHolder!!.setVisible(isHeadVisible)
        }
    }

    override fun setCloseListener(onClickListener: View.OnClickListener) {
        titleHolder!!.setCloseListener(onClickListener)
    }
}
