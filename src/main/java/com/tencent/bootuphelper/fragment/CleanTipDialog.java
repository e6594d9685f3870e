/*
 * Plain alert dialog with a message from the shared string resources and a single OK button that
 * only dismisses it. The caller decides when to show it.
 */
package com.tencent.bootuphelper.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import lib.base.res.R;

/**
 * Tells the user that RAM was boosted a moment ago, so another boost would free nothing yet.
 */
public class CleanTipDialog extends AlertDialog {

    public CleanTipDialog(Context context) {
        super(context);
        setMessage(context.getString(R.string.memory_clean_too_often));
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.ok),
                (dialog, which) -> dialog.dismiss());
    }
}
