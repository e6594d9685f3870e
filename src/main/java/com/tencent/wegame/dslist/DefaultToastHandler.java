/*
 * Shows each load error message as a short Android toast in the given context.
 */
package com.tencent.wegame.dslist;

import android.content.Context;
import android.widget.Toast;

public class DefaultToastHandler implements ToastHandler {
    @Override
    public void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
