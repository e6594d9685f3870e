package com.tencent.wegame.moment.util

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager

import com.tencent.wegame.core.AppContext
object ScreenUtils {

    /**
     * 获取屏幕宽度
     */
    @JvmStatic
    fun getScreenWidth(context: Context): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        // Reads the default display's metrics, so on multi-window or with system bars the value
        // may differ from the view's own width.
        wm.defaultDisplay.getMetrics(outMetrics)
        return outMetrics.widthPixels
    }

    /**
     * Uses the application context, so no caller context is needed; the result is truncated, e.g.
     * 3dp at density 2.75 gives 8.25, returned as 8.
     */
    @JvmStatic
    fun dpToPx(dp: Int): Int {
        var context = AppContext.getApplicationContext()
            val r = context.getResources()
        val px = dp * r.getDisplayMetrics().density
        return px.toInt()
    }

    /**
     * 获取屏幕高度; the application context stands in for a null context.
     */
    @JvmStatic
    fun getScreenHeight(context: Context?): Int {
        val wm = (context ?: AppContext.getApplicationContext()).getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(outMetrics)
        return outMetrics.heightPixels
    }

    /**
     * Height in pixels that the system gives its navigation bar at the bottom of the screen, 0 if
     * the system defines none.
     */
    @JvmStatic
    fun getBottomBarHeight(): Int {
        val r = AppContext.getApplicationContext().resources
        val id = r.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (id > 0) r.getDimensionPixelSize(id) else 0
    }

    /**
     * Like dpToPx(Int), for a fractional dp value.
     */
    @JvmStatic
    fun dpToPx(dp: Float): Int {
        return dpToPx(AppContext.getApplicationContext(), dp)
    }

    /**
     * Like dpToPx(Int), with the density of the given context (the application context when
     * null); truncated likewise.
     */
    @JvmStatic
    fun dpToPx(context: Context?, dp: Float): Int {
        val r = (context ?: AppContext.getApplicationContext()).resources
        return (dp * r.displayMetrics.density).toInt()
    }

    @JvmStatic
    fun dpToPx(context: Context?, dp: Int): Int {
        return dpToPx(context, dp.toFloat())
    }

    /**
     * Scaled pixels to pixels with the application context's font scale; truncated like dpToPx.
     */
    @JvmStatic
    fun spToPx(sp: Float): Int {
        val r = AppContext.getApplicationContext().resources
        return (sp * r.displayMetrics.scaledDensity).toInt()
    }
}
