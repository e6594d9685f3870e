/*
 * Keeps each game's dominant color in preferences under "gameId_<id>" and announces every save on
 * "MomentBackgroundRefresh". fetchColorFromUrl loads the image as a bitmap and listens through a
 * ColorPostCallback tied to a ColorFetchListener for that game. The listener's onColorFetched
 * saves the color, which triggers the same event.
 */
package com.tencent.wegame.moment.background

import android.content.Context
import android.support.annotation.ColorInt
import com.tencent.wegame.eventbus.EventBus
import com.tencent.wegame.framework.common.image.ImageLoader
import com.tencent.wegame.framework.common.util.ColorCallback
import com.tencent.wegame.framework.common.util.PreferenceUtils

object DominantColorHelper {
    @JvmStatic
    fun saveColor(context: Context, gameId: Long, @ColorInt color: Int) {
        PreferenceUtils.putValue(context, "GameDominateColor", "gameId_$gameId", color)
        // ThemeManager.onBackgroundChange reads these two keys and casts gameId to Long and color
        // to Int, which these values satisfy.
        EventBus.getInstance().post("MomentBackgroundRefresh", mapOf("color" to color, "gameId" to gameId))
    }

    @JvmStatic
    fun loadColor(context: Context, gameId: Long): Int {
        // Returns -1 when nothing is stored; ThemeManager takes -1 to mean no saved color.
        return PreferenceUtils.getValue(context, "GameDominateColor", "gameId_$gameId", -1) as Int
    }

    @JvmStatic
    fun fetchColorFromUrl(context: Context, gameId: Long, url: String) {
        val listener = ColorFetchListener(context, gameId)
        ImageLoader.with(context).asBitmap().load(url).listen(listener.callback())
    }

    internal class ColorFetchListener(private val context: Context, private val gameId: Long) {
        /**
         * A single callback per listener holds the link back to this game's context and id.
         */
        private val callback = ColorPostCallback(this)

        fun onColorFetched(@ColorInt color: Int) {
            saveColor(context, gameId, color)
        }

        fun callback(): ColorCallback? {return callback as ColorCallback}
    }
}
