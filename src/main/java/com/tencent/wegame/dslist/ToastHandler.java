/*
 * Implementations show a load error message within the given context.
 */
package com.tencent.wegame.dslist;

import android.content.Context;

/**
 * Shows a list's load error when no item of the list shows it.
 */
public interface ToastHandler {
    void show(Context context, String msg);
}
