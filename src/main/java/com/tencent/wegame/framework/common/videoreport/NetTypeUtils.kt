/*
 * Sorts the device's active connection into a NetType for video reports, using the active network
 * info from ConnectivityManager.
 */
package com.tencent.wegame.framework.common.videoreport

import android.content.Context
import android.net.ConnectivityManager

object NetTypeUtils {

    /**
     * The active network: Wi-Fi, mobile data, none (also when not connected), or other (ethernet,
     * VPN...).
     */
    @JvmStatic
    fun getNetType(context: Context?): NetType {
        // A null context or a missing connectivity service counts as no network.
        val manager = context?.applicationContext?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                ?: return NetType.no_net
        val info = manager.activeNetworkInfo
        if (info == null || !info.isConnected) {
            return NetType.no_net
        }
        // Only the type of the active network counts, so ethernet, VPN and every other type give
        // other_net.
        return when (info.type) {
            ConnectivityManager.TYPE_WIFI -> NetType.wifi_net
            ConnectivityManager.TYPE_MOBILE -> NetType.data_net
            else -> NetType.other_net
        }
    }
}
