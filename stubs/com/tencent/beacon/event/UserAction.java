// Stand-in for Tencent Beacon's event SDK (com.tencent.beacon.event.UserAction), a vendor jar not
// served on any public registry. Only what the app calls: the app key, init and the page-path
// switch are kept; no event is sent anywhere.
package com.tencent.beacon.event;

import android.content.Context;

public final class UserAction {

    private static String appKey;
    private static Context context;
    private static boolean pagePathEnabled = true;

    private UserAction() {
    }

    public static void setAppkey(String key) {
        appKey = key;
    }

    public static void initUserAction(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void enablePagePath(boolean enabled) {
        pagePathEnabled = enabled;
    }
}
