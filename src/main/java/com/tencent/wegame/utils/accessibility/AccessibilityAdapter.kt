/*
 * Binds AccessibilityItem entries to rows of the dialog's list. onCreateViewHolder inflates the
 * item layout and wraps it in the dialog's inner ItemViewHolder, and onBindViewHolder fills that
 * row from the item at its position.
 */
package com.tencent.wegame.utils.accessibility

import android.view.LayoutInflater
import android.view.ViewGroup
import com.guide.tips.tracker.free.booster.PUBGLite.R
import com.tencent.wegame.core.appbase.ItemCallbacks

class AccessibilityAdapter constructor(dialog: AccessibilityDialog) : ItemCallbacks<AccessibilityItem, AccessibilityDialog.ItemViewHolder>() {
    private val dialog: AccessibilityDialog = dialog

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): AccessibilityDialog.ItemViewHolder {
        val itemView = LayoutInflater.from(dialog.context).inflate(R.layout.item_accessibility, parent, false)
        return dialog.ItemViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: AccessibilityDialog.ItemViewHolder?, position: Int) {
        super.onBindViewHolder(holder, position)
        val adapterItem = getItem(position)

        // icon holds a drawable resource id, which is set as the view's background rather than as
        // the image source.
        holder?.icon?.background = dialog.context.getDrawable(adapterItem.icon)
        holder?.title?.text = adapterItem.title
    }
}
