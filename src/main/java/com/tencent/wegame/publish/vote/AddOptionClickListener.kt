/*
 * Handles a tap on the add-option button by appending a blank option, giving it a watcher at the
 * same index and adding its bar with focus, then requesting an options rebind.
 */
package com.tencent.wegame.publish.vote

import android.view.View
import android.widget.LinearLayout
import com.tencent.wegame.dslist.notifyItemChanged
import com.tencent.wegame.service.business.bean.VoteCardBuilderOption

internal class AddOptionClickListener(private val optionBarsContainer: LinearLayout,
                                      private val item: VoteCardBuilderItem) : View.OnClickListener {
    override fun onClick(v: View) {
        // The index is read before the add, so it equals the new option's index. For example, with
        // 2 options the new one lands at index 2, and so does its watcher.
        val index = item.cardBean.options.size
        val option = VoteCardBuilderOption()
        item.cardBean.options.add(option)
        item.optionWatchers.add(item.newOptionWatcher(option))
        // getChildAt returns null for an index past the last child, so a new bar is inflated and
        // appended.
        item.inflateOptionBar(optionBarsContainer, optionBarsContainer.getChildAt(index),
                index, option, true)
        item.notifyItemChanged(VoteCardBuilderItem.OptionsChangedPayload())
    }

}
