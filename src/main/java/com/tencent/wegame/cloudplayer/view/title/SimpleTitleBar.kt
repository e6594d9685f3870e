/*
 * Implements TitleBar over a TitleLayout built in attachTo, keeping the close view. Every other
 * call uses the holder with !!, so attachTo must come first.
 */
package com.tencent.wegame.cloudplayer.view.title

import android.view.View

class SimpleTitleBar : TitleBar {
    private var titleHolder: TitleLayout? = null
    override fun attachTo(titleLayoutView: View) {
        titleHolder = TitleLayout(titleLayoutView)
    }

    override fun setTitle(title: String) {
        titleHolder!!.setTitleText(title)
    }

    /**
     * A host always sees the bar; other viewers follow isHeadVisible.
     */
    override fun setLayoutVisible(isHost: Boolean, isHeadVisible: Boolean) {
        if (isHost) {
            titleHolder!!.setVisible(true)
        } else {
            titleHolder!!.setVisible(isHeadVisible)
        }
    }

    override fun setCloseListener(onClickListener: View.OnClickListener) {
        titleHolder!!.setCloseListener(onClickListener)
    }
}
