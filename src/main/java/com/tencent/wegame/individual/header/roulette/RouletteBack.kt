/*
 * Sizes the roulette circle from the screen width and shares its bounds with the other roulette
 * views. The constructor runs buildPath first because setupTracks derives three track rectangles
 * from the finished bounds, each widened by the summed track spaces for its index, and stores them
 * in a RouletteModel. attach then passes that model and the same bounds object to the layout,
 * touch, cover and float views.
 */
package com.tencent.wegame.individual.header.roulette

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.tencent.wegame.moment.util.ScreenUtils

class RouletteBack(context: Context, attrs: AttributeSet) : ImageView(context, attrs) {

    private val path = Path()
    private val paint = Paint()
    private var size = 0f
    private var bounds = RectF()

    private val trackAdapter = RouletteModel()

    init {
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
        buildPath()

        setupTracks()
    }

    private fun setupTracks() {
        val tracks : ArrayList<RouletteTrack> = ArrayList()

        tracks.add(RouletteTrack(expandRect(bounds,0),0))
        tracks.add(RouletteTrack(expandRect(bounds,1),1))
        tracks.add(RouletteTrack(expandRect(bounds,2),2))

        trackAdapter.tracks = tracks
    }

    /**
     * Radius of a circle whose arc spans the screen width with a rise of startOffset, (half² +
     * offset²) / (2 · offset); for width 1080 and offset 100 that is (291600 + 10000) / 200 =
     * 1508.
     */
    private fun getRadius(): Float {
        return (size / 2.0f * (size / 2.0f)
                + RouletteConfig.startOffset * RouletteConfig.startOffset) / (2 * RouletteConfig.startOffset)
    }

    fun attach(rouletteLayout: RouletteLayout, rouletteTouch: RouletteTouch, rouletteCover: RouletteCover, rouletteFloat: RouletteFloat) {
        rouletteLayout.setup(trackAdapter, bounds, RouletteConfig.segmentLength)
        rouletteTouch.attach(rouletteLayout, bounds)
        rouletteCover.attach(bounds)
        rouletteFloat.attach(bounds)
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }

    /**
     * 画外观
     */
    private fun buildPath() {
        size = ScreenUtils.getScreenWidth(context).toFloat()
        val radius = getRadius()

        bounds.left = size / 2 - radius
        bounds.right = size / 2 + radius
        // The circle is centred horizontally with its top edge trackLength down; since that radius
        // is never less than half the width, left is at most 0 and right at least the screen
        // width.
        bounds.top = RouletteConfig.trackLength
        bounds.bottom = RouletteConfig.trackLength + bounds.right - bounds.left

        path.reset()

        path.moveTo(bounds.right, bounds.top + (bounds.bottom - bounds.top) / 2)
        path.lineTo(bounds.right, 0f)
        path.lineTo(bounds.left, 0f)
        path.lineTo(bounds.left, bounds.top + (bounds.bottom - bounds.top) / 2)

        path.arcTo(bounds, 180f, 180f)

        path.close()

        paint.isAntiAlias = true
    }

    private fun expandRect(f: RectF, i: Int): RectF {
        var space = RouletteConfig.sumTrackSpaces(i)
        return RectF(f.left -space,f.top -space, f.right +space,f.bottom + space)
    }

}
