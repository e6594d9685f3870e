/*
 * Identical to ToggleYdEditClick: it flips the card's isYd flag, then posts changeYDEditState with
 * the card's position.
 */
package com.tencent.wegame.individual.character

import android.view.View

class ToggleYdEditClickAlt(private val adapter: CharacterCardAdapter, private val position: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.delegate.bean.list[position].isYd = !adapter.delegate.bean.list[position].isYd
        adapter.delegate.postEvent("changeYDEditState", position)
    }
}
