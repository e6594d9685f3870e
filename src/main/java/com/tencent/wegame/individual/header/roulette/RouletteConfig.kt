/*
 * Shared constants for the roulette, with lengths converted through ScreenUtils when the object
 * initialises, plus helpers for summing track spacings and rounding a count up.
 */
package com.tencent.wegame.individual.header.roulette

import com.tencent.wegame.moment.util.ScreenUtils

object RouletteConfig {
    val startOffset = ScreenUtils.dpToPx(39f)
    val trackLength = ScreenUtils.dpToPx(236f).toFloat()
    val segmentLength = ScreenUtils.spToPx(30f).toFloat()
    val speedFactor = -0.017f
    val bottomOffset = ScreenUtils.dpToPx(120f)
    val sequence = 1
    val baseSpeed = 6f

    val baseAngle = 90
    val stepAngle = 20
    val randomSpread = 8

    val speedMultiplier = 1.8f

    private val trackSpaces = arrayListOf(ScreenUtils.dpToPx(77f).toFloat(), ScreenUtils.dpToPx(40f).toFloat(), ScreenUtils.dpToPx(37f).toFloat());

    /**
     * Sums spacings 0 through index inclusive. A negative index gives 0, and an index above 2
     * throws, because only three spacings exist; for example, index 1 adds the 77 and 40 dp
     * values.
     */
    fun sumTrackSpaces(index : Int) : Float {
        var sum = 0f
        if(index >= 0) {
            for (pos in 0..index) {
                sum += trackSpaces[pos]
            }
        }
        return sum
    }

    /**
     * Rounds below 5 to 5, 5–9 to 10 and 10–19 to 20, while 20 and above pass through; for
     * example, 7 becomes 10.
     */
    fun roundToStep(stepValue : Int) : Int{
        var rounded = stepValue
        if(stepValue < 5) {
            rounded = 5
        } else if( 5 <= stepValue && stepValue < 10 ) {
            rounded = 10
        } else if( 10 <= stepValue && stepValue < 20 ) {
            rounded = 20
        }
        return rounded
    }
}
