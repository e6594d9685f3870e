/*
 * Answers connectivity questions from the active network that ConnectivityManager reports. Both
 * boolean checks go through getNetworkInfo, so they share its fallback to the application context
 * and its null result when there is no manager or no active network. Each call queries the system
 * again, and nothing is cached between calls.
 */
package lib.base.framework.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.wegame.core.AppContext;

/**
 * Checks the device's current network connection through ConnectivityManager. A null context
 * falls back to the application context.
 */
public final class NetworkUtil {

    private NetworkUtil() {
    }

    /**
     * Whether there is an active network that is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        // A network can be active and still not connected, for instance while it is connecting, so
        // the null check alone is not enough.
        return info != null && info.isConnected();
    }

    /**
     * Whether the active, connected network is Wi-Fi.
     */
    public static boolean isWifi(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * The active network, or null when there is none.
     */
    public static NetworkInfo getNetworkInfo(Context context) {
        Context ctx = context != null ? context : AppContext.getApplicationContext();
        ConnectivityManager manager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
