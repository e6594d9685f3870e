/*
 * Title bar contract: attachTo binds a view, then the other calls set its title, visibility and
 * close action.
 */
package com.tencent.wegame.cloudplayer.view.title

import android.view.View

interface TitleBar {
    fun attachTo(titleLayoutView: View)
    fun setTitle(title: String)
    fun setLayoutVisible(isHost: Boolean, isHeadVisible: Boolean)
    fun setCloseListener(onClickListener: View.OnClickListener)
}
