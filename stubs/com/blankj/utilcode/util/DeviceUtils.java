// Stand-in for AndroidUtilCode 1.2x (com.blankj:utilcode, not served here): DeviceUtils.getAndroidID.
package com.blankj.utilcode.util;

import android.provider.Settings;

public final class DeviceUtils {

    private DeviceUtils() {
    }

    /** The device's ANDROID_ID, or "" when it has none. */
    public static String getAndroidID() {
        String id = Settings.Secure.getString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
