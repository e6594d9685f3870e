/*
 * One process-wide PlayerSdkManager is created eagerly in the companion and returned by
 * getInstance. initSdk and release flip the set-up flag, and release also clears the saved
 * position. The flag and the position are volatile so that other threads see writes, while the
 * toast flag is guarded by the method lock. The data-saver state is read fresh from
 * ConnectivityManager on every call.
 */
package com.tencent.wegame.player

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import app.request.log.Logger
import com.tencent.wegame.core.AppContext

/**
 * Process-wide state of the video player SDK: whether it is set up, the system data-saver mode,
 * the once-per-process mobile-data toast and the last saved play position.
 */
class PlayerSdkManager private constructor() {

    @Volatile
    var isSdkInited = false
        private set

    private var mobileToastShown = false

    @Volatile
    var lastPlayPosition = 0L
        private set

    fun initSdk() {
        // Calls after the first do nothing until release clears the flag.
        if (isSdkInited) {
            return
        }
        isSdkInited = true
        Logger.info(TAG, "initSdk")
    }

    fun release() {
        isSdkInited = false
        lastPlayPosition = 0L
        Logger.info(TAG, "release")
    }

    /**
     * True when the system Data Saver restricts this app's background data.
     */
    fun isDataSaverEnabled(): Boolean {
        // restrictBackgroundStatus exists only from API 24 (N), so older systems report no data
        // saver.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false
        }
        // A missing application context or connectivity service also counts as no data saver.
        val cm = AppContext.getApplicationContext()
                ?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        return cm.restrictBackgroundStatus == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED
    }

    /**
     * The mobile-data toast is shown once per process: true on the first call only.
     */
    @Synchronized
    fun shouldShowMobileToast(): Boolean {
        if (mobileToastShown) {
            return false
        }
        // The flag is set before returning, so the next caller, serialized by the lock, gets
        // false.
        mobileToastShown = true
        return true
    }

    fun savePlayPosition(position: Long) {
        lastPlayPosition = position
    }

    companion object {
        private const val TAG = "PlayerSdkManager"
        private val instance = PlayerSdkManager()

        @JvmStatic
        fun getInstance(): PlayerSdkManager = instance
    }
}
