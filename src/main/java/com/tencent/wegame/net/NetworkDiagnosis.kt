package com.tencent.wegame.net

import android.content.Context
import e.r.a0.log.AppLog
import lib.base.framework.util.NetworkUtil

/**
 * Checks the network once at start and logs what it finds (connected or not, Wi-Fi or not).
 */
object NetworkDiagnosis {

    private const val TAG = "NetworkDiagnosis"

    fun init(context: Context) {
        val available = NetworkUtil.isNetworkAvailable(context)
        val wifi = available && NetworkUtil.isWifi(context)
        AppLog.info(TAG, "network at start: available=$available, wifi=$wifi")
    }
}
