/*
 * Deletes one option on tap by removing the same position from the bean's options, the watcher
 * list and the container's children, keeping all three aligned.
 */
package com.tencent.wegame.publish.vote

import android.view.View
import android.widget.LinearLayout
import com.tencent.wegame.dslist.notifyItemChanged

internal class DeleteOptionClickListener(private val position: Int,
                                         private val optionBarsContainer: LinearLayout,
                                         private val item: VoteCardBuilderItem) : View.OnClickListener {
    override fun onClick(v: View) {
        // position is fixed when the icon is bound; the options rebind below re-creates these
        // listeners, so later bars get their shifted positions.
        item.cardBean.options.removeAt(position)
        item.optionWatchers.removeAt(position)
        optionBarsContainer.removeViewAt(position)
        item.notifyItemChanged(VoteCardBuilderItem.OptionsChangedPayload())
    }

}
