/*
 * A SurfaceView that registers itself as its own holder callback. It fills the surface with one
 * background color, transparent by default, and can also draw a bitmap onto it. surfaceCreated and
 * surfaceDestroyed switch surfaceReady on and off. The color fill only draws while that flag is
 * set, and refresh repaints with the current bkgColor.
 */
package com.tencent.wegame.livestream.chatroom.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import com.tencent.wegame.core.AppContext
import com.tencent.wegame.livestream.LiveStreamColors
import e.r.a0.log.AppLog

class MySurfaceVivew(context: Context, val attrs: AttributeSet) : SurfaceView(context, attrs), SurfaceHolder.Callback {

    /**
     * Set to true in surfaceCreated and to false in surfaceDestroyed.
     */
    private var surfaceReady: Boolean = false
    private var bkgColor = AppContext.getApplicationContext().resources.getColor(LiveStreamColors.transparent)


    init {
        holder?.addCallback(this)
    }


    private fun drawCanvas() {
        if (surfaceReady && holder.surface.isValid) {
            AppLog.debug("MySurfaceVivew", "drawCanvas")
            val canvas = holder?.lockCanvas()
            if (canvas != null) {
                // SRC mode replaces the pixels instead of blending with them, so a transparent
                // color wipes what was drawn before.
                canvas.drawColor(bkgColor, PorterDuff.Mode.SRC)
                holder?.unlockCanvasAndPost(canvas)
            }
        }
    }

    fun refresh() {
        drawCanvas()
    }

    fun setBitmap(bitmap: Bitmap) {
        drawBitmap(bitmap)
    }

    fun setBkgColor(color: Int) {
        // Nothing is redrawn here; the new color shows on the next refresh or surface creation.
        bkgColor = color
    }

    override fun surfaceChanged(holder: SurfaceHolder?, format: Int, width: Int, height: Int) {

    }

    override fun surfaceDestroyed(holder: SurfaceHolder?) {
        surfaceReady = false

    }

    override fun surfaceCreated(holder: SurfaceHolder?) {
        surfaceReady = true
        drawCanvas()
    }

    private fun drawBitmap(bitmap: Bitmap) {
        val canvas = holder.lockCanvas()
        if (canvas != null) {
            // The bitmap is drawn unscaled, with its top-left corner at (0, 0).
            canvas.drawBitmap(bitmap, 0f, 0f, null)
            holder.unlockCanvasAndPost(canvas)
        }
    }

}
