/*
 * Reads the device's ANDROID_ID from the system's secure settings on each call, through the
 * caller's content resolver.
 */
package com.tencent.wegame.framework.common;

import android.content.Context;
import android.provider.Settings;

/**
 * Identity of this device as the app reports it.
 */
public class AppInfoUtils {

    /**
     * The device's ANDROID_ID.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
