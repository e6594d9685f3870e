package com.tencent.wegame.moment.util

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager

import com.tencent.wegame.core.ContextHolder

object ScreenUtils {

    /**
     * 获取屏幕宽度
     */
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
    fun dpToPx(dp: Int): Int {
        var context = ContextHolder.getApplicationContext()
            val r = context.getResources()
        val px = dp * r.getDisplayMetrics().density
        return px.toInt()
    }
}
