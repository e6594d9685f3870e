/*
 * One stateless shared listener; it ignores the button index and only dismisses the dialog.
 */
package com.tencent.wegame.search

import android.content.DialogInterface

/**
 * The negative button of the clear-history dialog: closes it and keeps the history.
 */
internal object HistoryCancelListener : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
    }
}
