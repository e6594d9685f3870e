/*
 * Stateless helpers, except for a cached screen size. initScreenSize stores the shorter and longer
 * display sides, and getScreenWidth fills that cache on first use. The other checks read the
 * Context's display metrics, configuration, window flags, system settings or ConnectivityManager
 * on every call. All of them answer false, 0 or ORIENTATION_UNDEFINED when the Context or an
 * object they need is null.
 */
package com.tencent.wegame.video.player

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.WindowManager
import com.tencent.wegame.videoplayer.common.player.VideoType2

/**
 * Screen, orientation and network checks the players make; the screen size is read once by
 * initScreenSize and kept for later calls.
 */
object VideoUtils {

    /**
     * 0 means not read yet; getScreenWidth uses that to trigger a read.
     */
    private var screenWidth = 0
    private var screenHeight = 0

    /**
     * Reads the screen size in portrait terms: the shorter side is the width.
     */
    @JvmStatic
    fun initScreenSize(context: Context?) {
        // A null context leaves the cached sizes as they were.
        val metrics: DisplayMetrics = context?.resources?.displayMetrics ?: return
        // Example: a 1080x2340 display in portrait and the same display in landscape (2340x1080)
        // both give width 1080 and height 2340, so rotation does not change the cache.
        screenWidth = Math.min(metrics.widthPixels, metrics.heightPixels)
        screenHeight = Math.max(metrics.widthPixels, metrics.heightPixels)
    }

    /**
     * The portrait width in px; reads the screen when initScreenSize has not run yet.
     */
    @JvmStatic
    fun getScreenWidth(context: Context?): Int {
        // With a null context the cache stays 0, and 0 is returned.
        if (screenWidth <= 0) {
            initScreenSize(context)
        }
        return screenWidth
    }

    /**
     * Whether the screen is too small for a high-definition stream (its shorter side under 720
     * pixels), so a standard-definition one is played.
     */
    @JvmStatic
    fun isLowDefinition(context: Context?): Boolean {
        val metrics = context?.resources?.displayMetrics ?: return false
        // Example: 1080x2340 gives 1080, which is not low; 540x960 gives 540, which is low.
        // Rotation has no effect because the shorter side is used.
        return Math.min(metrics.widthPixels, metrics.heightPixels) < 720
    }

    /**
     * The screen's orientation: Configuration.ORIENTATION_PORTRAIT (1) or ORIENTATION_LANDSCAPE (2);
     * ORIENTATION_UNDEFINED (0) without a context.
     */
    @JvmStatic
    fun getScreenOrientation(context: Context?): Int {
        return context?.resources?.configuration?.orientation ?: Configuration.ORIENTATION_UNDEFINED
    }

    /**
     * True while the activity's window is full screen (a player going full screen sets
     * FLAG_FULLSCREEN on it).
     */
    @JvmStatic
    fun isFullScreen(activity: Activity?): Boolean {
        val flags = activity?.window?.attributes?.flags ?: return false
        // Masks the single flag bit, so no other window flag affects the result.
        return (flags and WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0
    }

    @JvmStatic
    fun isLandscape(context: Context?): Boolean {
        // A null context makes the comparison null == ORIENTATION_LANDSCAPE, which is false.
        return context?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    /**
     * True when the system setting lets the screen rotate with the device.
     */
    @JvmStatic
    fun isAutoRotateOn(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        // Read fresh on every call, with 0 as the default, so a missing setting counts as off.
        return Settings.System.getInt(context.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0) == 1
    }

    @JvmStatic
    fun isLive(videoType: VideoType2?): Boolean {
        // A null videoType matches neither constant and gives false.
        return videoType == VideoType2.VIDEO_TYPE_LIVE || videoType == VideoType2.VIDEO_TYPE_URL_LIVE
    }

    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean {
        // With no active network, activeNetworkInfo is null and the result is false.
        val info = connectivity(context)?.activeNetworkInfo ?: return false
        return info.isConnected
    }

    /**
     * True when the active, connected network is mobile data.
     */
    @JvmStatic
    fun isMobileNet(context: Context?): Boolean {
        val info = connectivity(context)?.activeNetworkInfo ?: return false
        // Wi-Fi or any other network type gives false even when connected.
        return info.isConnected && info.type == ConnectivityManager.TYPE_MOBILE
    }

    private fun connectivity(context: Context?): ConnectivityManager? {
        // Asks the application context for the service; the safe cast yields null rather than
        // throwing when no ConnectivityManager comes back.
        return context?.applicationContext?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    }
}
