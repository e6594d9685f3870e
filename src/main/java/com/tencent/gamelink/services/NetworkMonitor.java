/*
 * Turns Android connectivity broadcasts into a coarse network type and passes it, with the
 * operator name, to one listener. start() samples the type into current, registers the receiver
 * for connectivity changes and reports that first type. Afterwards each broadcast recomputes the
 * type through currentType() and calls the listener only when it differs from current, so repeated
 * broadcasts for the same type stay silent. The receiver and start() share the current field, and
 * start() fills it before any broadcast can arrive.
 */
package com.tencent.gamelink.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Watches the phone's network from start(): the network then in use is reported as available, and
 * each later change of its type as changed, with the type and the mobile operator's name.
 */
public class NetworkMonitor {

    /**
     * The int values are not the ordinals: NET_TYPE_3G is ordinal 2 but value 3, so callers
     * mapping to numbers must use getValue().
     */
    public enum NetworkType2 {
        NET_TYPE_UNKNOWN(0), NET_TYPE_WIFI(1), NET_TYPE_3G(3), NET_TYPE_4G(4);

        private final int value;

        NetworkType2(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public interface NetworkChangeListener {
        void onNetworkAvailable(NetworkType2 type, String operator);

        void onNetworkChanged(NetworkType2 type, String operator);
    }

    private final Context context;
    private final NetworkChangeListener listener;
    private NetworkType2 current;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkType2 type = currentType();
            // Enum identity comparison; a broadcast that leaves the classified type as it was,
            // such as one for a secondary network while Wi-Fi stays active, reports nothing.
            if (type != current) {
                current = type;
                listener.onNetworkChanged(type, operator());
            }
        }
    };

    public NetworkMonitor(Context context, NetworkChangeListener listener) {
        // Holds the application context so the registered receiver does not keep an Activity
        // alive.
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    public void start() {
        // Set before registering, so the first broadcast compares against the type just reported
        // rather than against null.
        current = currentType();
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        listener.onNetworkAvailable(current, operator());
    }

    private NetworkType2 currentType() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo() returns null when there is no default network; that case and a
        // network still connecting both map to NET_TYPE_UNKNOWN.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkType2.NET_TYPE_UNKNOWN;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType2.NET_TYPE_WIFI;
        }
        // Any non-Wi-Fi connection is classified by its subtype; 2G subtypes such as EDGE or GPRS,
        // and subtypes newer than LTE, fall to default and read as unknown.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetworkType2.NET_TYPE_4G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return NetworkType2.NET_TYPE_3G;
            default:
                return NetworkType2.NET_TYPE_UNKNOWN;
        }
    }

    private String operator() {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = telephony == null ? null : telephony.getNetworkOperatorName();
        // Never returns null: with no telephony service or no name, the operator is an empty
        // string.
        return name != null ? name : "";
    }
}
