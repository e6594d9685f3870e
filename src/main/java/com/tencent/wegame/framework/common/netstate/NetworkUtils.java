/*
 * Static wrappers over NetworkUtil that combine its availability check and its Wi-Fi check into
 * one NetworkType.
 */
package com.tencent.wegame.framework.common.netstate;

import android.content.Context;

import lib.base.framework.util.NetworkUtil;

/**
 * The device's connection state, as the app's screens ask for it.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtil.isNetworkAvailable(context);
    }

    public static NetworkType getNetworkType(Context context) {
        // Availability is checked first: no network gives NETWORK_NONE, then Wi-Fi gives
        // NETWORK_WIFI, and any other connected network counts as NETWORK_MOBILE.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            return NetworkType.NETWORK_NONE;
        }
        return NetworkUtil.isWifi(context) ? NetworkType.NETWORK_WIFI : NetworkType.NETWORK_MOBILE;
    }
}
