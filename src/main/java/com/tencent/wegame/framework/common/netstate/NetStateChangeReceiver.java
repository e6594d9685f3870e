/*
 * Keeps at most one connectivity receiver registered on the application context. register and
 * unregister guard the single static instance under the class lock, so repeated calls do nothing
 * extra. Each broadcast asks NetworkUtil for the current state again and logs it.
 */
package com.tencent.wegame.framework.common.netstate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import e.r.a0.log.AppLog;
import lib.base.framework.util.NetworkUtil;

/**
 * Receives the system's connectivity broadcasts for the app and logs each change of the network
 * state (available or not, Wi-Fi or not).
 */
public class NetStateChangeReceiver extends BroadcastReceiver {

    private static final String TAG = "NetStateChangeReceiver";

    /**
     * The registered instance, or null. unregister must pass this same object to the system, so it
     * is cleared only after unregisterReceiver.
     */
    private static NetStateChangeReceiver receiver;

    public static synchronized void register(Context context) {
        if (receiver != null) {
            return;
        }
        receiver = new NetStateChangeReceiver();
        // The application context keeps the registration independent of the Activity or Service
        // that called register.
        context.getApplicationContext().registerReceiver(receiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static synchronized void unregister(Context context) {
        if (receiver == null) {
            return;
        }
        context.getApplicationContext().unregisterReceiver(receiver);
        receiver = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action delivered to this receiver is ignored.
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        boolean available = NetworkUtil.isNetworkAvailable(context);
        // Wi-Fi is checked only when a network is available, so a lost network logs wifi=false.
        boolean wifi = available && NetworkUtil.isWifi(context);
        AppLog.info(TAG, "network changed: available=" + available + ", wifi=" + wifi);
    }
}
