/*
 * Flips isYd on the card at the given position and posts changeYDEditState with that position, so
 * listeners can redraw.
 */
package com.tencent.wegame.individual.character

import android.view.View

class ToggleYdEditClick(private val adapter: CharacterCardAdapter, private val position: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.delegate.bean.list[position].isYd = !adapter.delegate.bean.list[position].isYd
        adapter.delegate.postEvent("changeYDEditState", position)
    }
}
