/*
 * Clips the image to a path rebuilt from the view's current size on every draw, so the arc follows
 * any resize.
 */
package com.tencent.wegame.moment.community.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet

/**
 * The picture at the top of a game's page, its lower edge cut to a shallow arc.
 */
class ArcImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Kept as a field and reset on each draw, so no new Path is created per frame.
     */
    private val clipPath = Path()

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        // The arc dips by a tenth of the height at the middle.
        val arc = h / 10
        clipPath.reset()
        clipPath.moveTo(0f, 0f)
        clipPath.lineTo(w, 0f)
        clipPath.lineTo(w, h - arc)
        // The control point sits at h + arc, so the curve's lowest point is at h: with h = 200,
        // both side edges end at 180 and the middle reaches 200.
        clipPath.quadTo(w / 2, h + arc, 0f, h - arc)
        clipPath.close()
        // The clip is undone with restoreToCount after drawing, so it does not apply to whatever
        // the canvas draws next.
        val save = canvas.save()
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
        canvas.restoreToCount(save)
    }
}
