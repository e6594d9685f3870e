/*
 * Paints a top-to-bottom gradient of a game's dominant color into an ImageView, from opaque to
 * fully transparent. Setting gameId loads the saved color and repaints when it differs. Between
 * ON_CREATE and ON_DESTROY it is registered on the event bus and repaints on
 * "MomentBackgroundRefresh" events for the current game. The companion holds the background offset
 * range read once from resources and a list of weak references to registered GradientBackground
 * skins.
 */
package com.tencent.wegame.moment.background

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.OnLifecycleEvent
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.support.annotation.ColorInt
import android.widget.ImageView
import com.tencent.wegame.core.AppContext
import com.tencent.wegame.eventbus.EventBus
import com.tencent.wegame.eventbus.Topic
import com.tencent.wegame.moment.R
import java.lang.ref.WeakReference

class ThemeManager(private val context: Context) : LifecycleObserver {
    /**
     * If this is null when a color is applied, nothing is drawn, and setting it later does not
     * repaint until the color changes; set it before gameId.
     */
    private var imageView: ImageView? = null

    var gameId: Long = 0
        set(value) {
            field = value
            val color = DominantColorHelper.loadColor(context, value)
            // -1 means no saved color, and an unchanged color skips the repaint.
            if (color != -1 && this.color != color) {
                this.color = color
                applyBackgroundColor(this.color, 0xff)
            }
        }

    @ColorInt
    private var color: Int = 0

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        EventBus.getInstance().register(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        EventBus.getInstance().unregister(this)
    }

    @Topic(topic = "MomentBackgroundRefresh")
    fun onBackgroundChange(map: Map<String, Any>) {
        // The casts require a Long gameId and an Int color, as DominantColorHelper.saveColor
        // posts; other types throw here.
        val gameId = map.get("gameId") as Long
        if (gameId != this.gameId) {
            return
        }
        val color = map.get("color") as Int
        // This path ignores 0, while the gameId setter ignores -1.
        if (color != 0 && this.color != color) {
            this.color = color
            applyBackgroundColor(this.color, 0xff)
        }
    }

    @Topic(topic = "MomentScrollPositionChange")
    fun onScrollChange(position: Int) {
        // The scroll position does not change the background.
    }

    fun setImageView(imageView: ImageView?) {
        this.imageView = imageView
    }

    private fun applyBackgroundColor(color: Int, alpha: Int) {
        // Passing alpha 0xff (255) makes the top of the gradient fully opaque.
        val themeColor = ThemeColor();
        themeColor.setColor(color, alpha)

        val gd = createGradientDrawable(themeColor)

        imageView?.let {
            it.setImageDrawable(gd)
        }
    }

    private fun createGradientDrawable(themeColor: ThemeColor): GradientDrawable {
        // For example, color 0xFF3366 gives a gradient from argb(255,0xFF,0x33,0x66) at the top to
        // argb(0,0xFF,0x33,0x66) at the bottom.
        val gd = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(Color.argb(themeColor.alpha, themeColor.red, themeColor.green, themeColor.blue),
                Color.argb(0, themeColor.red, themeColor.green, themeColor.blue)))
        gd.cornerRadius = 0f
        return gd
    }

    companion object {
        /**
         * Read once, in pixels, from the application context when the companion is first used;
         * BackgroundScrollListener clamps to this value.
         */
        private val bgOffsetRange = AppContext.getApplicationContext().getResources().getDimensionPixelOffset(R.dimen.feed_bg_offset_range)

        private val skinRefs = ArrayList<WeakReference<GradientBackground>>()

        val skinReferences: List<WeakReference<GradientBackground>>
            get() = skinRefs

        val feedBgOffsetRange: Int
            get() = bgOffsetRange

        /**
         * Skips a skin whose referent is already in the list; nothing here removes entries, so
         * cleared references stay in the list.
         */
        fun registerSkin(skin: GradientBackground) {
            val weakReference = WeakReference(skin)

            var add = true

            for (weakReference in skinReferences) {
                if (weakReference.get() == skin) {
                    add = false
                    break
                }
            }

            if (add) {
                (skinReferences as MutableList<WeakReference<GradientBackground>>).add(weakReference)
            }
        }
    }
}
