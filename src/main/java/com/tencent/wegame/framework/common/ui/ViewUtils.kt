/*
 * Maps a scroll value onto an output value piecewise linearly. interpolate finds the segment that
 * holds the value and blends that segment's two outputs by the value's fraction along it. The mode
 * then either clamps that fraction at the outer ends or lets the end segment's line carry on.
 */
package com.tencent.wegame.framework.common.ui

/**
 * Maps a scroll position to a view property (alpha, offset) along a piecewise-linear curve.
 */
object ViewUtils {

    /** What a value outside the input range gives: the end value (CLAMP) or the line carried on (EXTEND). */
    enum class InterpolateMode {
        CLAMP, EXTEND
    }

    /**
     * The output for the value, on the line through the input and output points (inputs in order,
     * ascending or descending, one output per input).
     */
    @JvmStatic
    fun interpolate(value: Float, inputs: FloatArray, outputs: FloatArray, mode: InterpolateMode): Float {
        val descending = inputs.first() > inputs.last()
        var i = 0
        // The search stops at index size - 2, so a value past the end uses the last segment: with
        // inputs 0,100,200 and value 250 the loop ends at i = 1.
        while (i < inputs.size - 2 && (if (descending) value < inputs[i + 1] else value > inputs[i + 1])) {
            i++
        }
        val span = inputs[i + 1] - inputs[i]
        // Two equal neighbouring inputs give fraction 1, which picks the segment's second output.
        var fraction = if (span == 0f) 1f else (value - inputs[i]) / span
        if (mode == InterpolateMode.CLAMP) {
            fraction = when {
                i == 0 && fraction < 0f -> 0f
                // Clamping applies only on the outer segments; inner fractions already lie within
                // 0..1.
                i == inputs.size - 2 && fraction > 1f -> 1f
                else -> fraction
            }
        }
        return outputs[i] + (outputs[i + 1] - outputs[i]) * fraction
    }
}
