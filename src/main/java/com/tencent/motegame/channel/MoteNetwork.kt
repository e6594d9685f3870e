/*
 * Subclasses get connectivity changes through this class. start registers a receiver for
 * connectivity broadcasts through a watcher, and stop unregisters it. Each broadcast reads the
 * current NetworkInfo, stores it and calls onConnectionChanged with whether the network is
 * connected and whether it is Wi-Fi.
 */
package com.tencent.motegame.channel

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import lib.base.common.lifecycle.WatcherBase
import lib.base.framework.util.NetworkUtil

abstract class MoteNetwork(private var context: Context) {

    private var networkInfo: NetworkInfo? = null

    abstract protected fun onConnectionChanged(connected: Boolean, wifi: Boolean)

    fun start() {
        connectivityWatcher.start()
    }

    fun stop() {
        connectivityWatcher.stop()
    }

    private val connectivityWatcher = ConnectivityWatcher()

    /**
     * Null network info counts as not connected with type -1, so the wifi flag is false. Otherwise
     * the flag is true only for TYPE_WIFI.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val newNetworkInfo = NetworkUtil.getNetworkInfo(context)
            val connected = newNetworkInfo != null && newNetworkInfo.isConnected
            val networkType = newNetworkInfo?.type ?: -1
            networkInfo = newNetworkInfo

            onConnectionChanged(connected, networkType == ConnectivityManager.TYPE_WIFI)
        }
    }

    /**
     * onStart stores the current info before registering, and onStop clears it before
     * unregistering. Registration and unregistering are paired on the same context and receiver.
     */
    private inner class ConnectivityWatcher : WatcherBase() {
        override fun onStart() {
            networkInfo = NetworkUtil.getNetworkInfo(context)
            val filter = IntentFilter()
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
            context.registerReceiver(receiver, filter)
        }

        override fun onStop() {
            networkInfo = null
            context.unregisterReceiver(receiver)
        }
    }
}
