/*
 * View that turns gestures into rotation calls on a RouletteLayout. attach must run first: it
 * stores the layout, its layoutRect and the box, then sizes this view. On down, it resets state
 * and calls stopRotate and startManually. Moves become signed angles around the layout centre, and
 * the running total goes to scrollRotate. Up or cancel sends a radial velocity to fling, and a
 * gesture that stayed within touch slop also triggers notifyTouch.
 */
package com.tencent.wegame.individual.header.roulette

import android.content.Context
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs
import kotlin.math.pow

class RouletteTouch : View {
    private var layout: RouletteLayout ?= null
    private var velocityTracker: VelocityTracker ?= null

    private var downX : Float = 0f
    private var downY : Float = 0f

    private var lastX : Float = 0f
    private var lastY : Float = 0f

    private var totalScroll : Float = 0f
    private var pendingScroll : Float = 0f

    private var layoutRect = Rect()
    private var bounds = RectF()

    constructor(ctx: Context, attrs : AttributeSet) : super(ctx, attrs) {

    }

    fun attach(layout : RouletteLayout, box : RectF){
        this.layout = layout
        this.bounds = box
        this.layoutRect = layout.layoutRect
        updateLayoutParams()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        trackMovement(event)
        val x = event.x
        val y = event.y
        when(event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = x
                downY = y
                lastX = x
                lastY = y
                totalScroll = 0f
                pendingScroll = 0f

                layout?.stopRotate()
                layout?.startManually()
            }
            MotionEvent.ACTION_MOVE -> {
                var deltaYaw = computeAngleBetween(lastX, lastY, x, y, layoutRect).toFloat()
                // Direction comes only from horizontal motion: rightward counts as positive, and
                // anything else as negative.
                val sign = if((x - lastX > 0)) 1 else -1
                deltaYaw *= sign
                // Small movements are collected first; dragging starts once they pass the threshold
                if(abs(pendingScroll) < RouletteConfig.sequence) {
                    pendingScroll += deltaYaw
                } else {
                    // Angle gathered in pendingScroll is never added here; scrollRotate receives
                    // the total since down divided by 1.8, not the latest step.
                    totalScroll += deltaYaw
                    layout?.scrollRotate(totalScroll / RouletteConfig.speedMultiplier)
                }
                lastX = x
                lastY = y
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                // A unit of 1000 ms gives velocities in pixels per second.
                velocityTracker?.computeCurrentVelocity(1000)
                val radialEnd = computeRadialPosition(event.x, event.y,
                    velocityTracker?.getXVelocity() ?: 0f,
                    velocityTracker?.getYVelocity() ?: 0f,
                    layoutRect)
                resetTracking()
                layout?.fling(radialEnd.toFloat())
                val xSpace = event.x - downX
                val ySpace = event.y - downY
                val movedDis = (xSpace * 1.0 * xSpace + ySpace * ySpace).pow(0.5)
                // Net displacement from the down point, not path length, is compared with touch
                // slop, so a drag that ends near its start also counts as a tap.
                if(movedDis < ViewConfiguration.get(context).scaledTouchSlop) {
                    layout?.notifyTouch()
                }
            }
        }
        // Consuming every event keeps the rest of the gesture's moves and up coming to this view.
        return true
    }

    private fun updateLayoutParams() {
        // Width -1 is MATCH_PARENT, and the height is taken from bounds.top.
        val params = FrameLayout.LayoutParams(-1, bounds.top.toInt())
        this.setLayoutParams(params)
    }

    private fun trackMovement(event : MotionEvent){
        if(velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain()
        }
        velocityTracker?.addMovement(event)
    }

    private fun resetTracking(){

    }
}
