/*
 * Geometry helpers that turn touch coordinates into angles and velocity projections relative to
 * the layout Rect's centre, plus per-track angle helpers.
 */
package com.tencent.wegame.individual.header.roulette

import android.graphics.PointF
import android.graphics.Rect
import kotlin.math.PI
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin

fun computeTrackIndex(track : RouletteTrack) : Int {
    return (track.halfCircumference / RouletteConfig.bottomOffset).toInt()
}

// Angle in degrees between the two points, measured around the centre of the layout rect
fun computeAngleBetween(lastX : Float, lastY : Float, currentX : Float, currentY : Float, layoutRect : Rect) : Double {
    val center = PointF(layoutRect.width() / 2f, layoutRect.height() / 2f)
    val p1 = PointF(lastX - layoutRect.left - center.x, lastY - layoutRect.top - center.y);
    val p2 = PointF(currentX - layoutRect.left - center.x, currentY - layoutRect.top - center.y);
    // t is the product of both vector lengths, so the clamped ratio is the cosine of the angle
    // between them; a point exactly on the centre makes t zero, and the angle is then 0.
    val t = ((p1.x * p1.x + p1.y * p1.y) * 1.0 * (p2.x * p2.x + p2.y * p2.y)).pow(0.5)

    var yaw = if(t > 0) acos(max(0.0, min(1.0, (p1.x * p2.x + p1.y * p2.y) / t))) else 0.0
    yaw = (yaw / PI) * 180
    return yaw
}

fun RouletteTrack.computeTrackAngle(index : Int) : Double {
    // Each index adds a further 360/scrollX step, plus a random jitter in [-3, 3) derived from
    // baseSpeed 6.
    return this.angle + 360f / this.scrollX * index + (RouletteConfig.baseSpeed * Math.random() - RouletteConfig.baseSpeed / 2f)
}

fun computeRadialPosition(x : Float, y : Float, xVln : Float, yVln : Float, layoutRect : Rect) : Double {
    val px = x - layoutRect.left - layoutRect.width() / 2f
    val py = y - layoutRect.top - layoutRect.height() / 2f
    val t = (px * 1.0 * px + py * py).pow(0.5)
    return if(t > 0) {
        // cos(angle) equals px/t and sin(angle) equals |py|/t, so a point directly right of centre
        // returns yVln, and one straight above or below returns xVln.
        val angle = acos(max(-1.0, min(1.0, px / t)))
        cos(angle) * yVln + sin(angle) * xVln
    } else 0.0
}
