/*
 * A static-only holder: the private constructor stops instances, and showNoNetwork passes the
 * message on to NetErrorToast.
 */
package com.tencent.wegame.core.utils;

import android.app.Activity;

import com.tencent.wegame.core.toast.NetErrorToast;

/**
 * Tells the user about the network state.
 */
public final class DateUtils {

    private DateUtils() {
    }

    /**
     * Shows the bad-network text (a toast, which needs no window of the activity).
     */
    public static void showNoNetwork(Activity activity) {
        NetErrorToast.show();
    }
}
