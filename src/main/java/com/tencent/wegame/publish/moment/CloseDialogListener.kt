/*
 * Dismisses the wrapped alert builder's dialog on any click, with no other effect on the screen.
 */
package com.tencent.wegame.publish.moment

import android.content.DialogInterface
import com.tencent.wegame.core.ui.DialogBuilder.AlertDialogBuilder

internal class CloseDialogListener constructor(private val builder: AlertDialogBuilder) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        builder.dismiss()
    }
}
