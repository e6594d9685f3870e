/*
 * Copies every edit of one option's text into that option, then requests a rebind of only that
 * option's bar and the done button.
 */
package com.tencent.wegame.publish.vote

import android.text.Editable
import com.tencent.wegame.dslist.notifyItemChanged
import com.tencent.wegame.service.business.bean.VoteCardBuilderOption
import com.tencent.wegame.publish.vote.VoteCardBuilderItem.EditTextWatcher

internal class OptionTextWatcher(val item: VoteCardBuilderItem,
                                 val option: VoteCardBuilderOption): EditTextWatcher() {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        option.text = s!!.toString()
        // The index is looked up on each change rather than stored, so it follows the option after
        // earlier options are removed.
        item.notifyItemChanged(VoteCardBuilderItem.OptionTextChangedPayload(item.cardBean.options.indexOf(option)))
    }
}
