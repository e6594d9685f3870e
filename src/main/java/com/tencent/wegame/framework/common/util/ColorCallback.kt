/*
 * Turns the result of an image load into a single colour for the listener. A ready bitmap is
 * scaled to 24 x 24, and the pixels that are at least half opaque are averaged channel by channel.
 * The average, or null, goes to onColorReceived, and a failed load sends null as well.
 */
package com.tencent.wegame.framework.common.util

import android.graphics.Bitmap
import android.graphics.Color
import com.tencent.wegame.framework.common.image.ImageLoader

/**
 * Receives the dominant color of a loaded image (ImageLoader...asBitmap()...listen(callback)):
 * the average color of its opaque pixels, or null when the image could not be loaded or has
 * none.
 */
interface ColorCallback : ImageLoader.LoadCallback<Any?, Bitmap> {

    fun onColorReceived(color: Int?)

    override fun onResourceReady(resource: Bitmap, model: Any?) {
        onColorReceived(dominantColor(resource))
    }

    override fun onLoadFailed(e: Exception?, model: Any?) {
        onColorReceived(null)
    }

    private fun dominantColor(bitmap: Bitmap): Int? {
        // A small copy is enough for an average and keeps the loop short.
        val scaled = Bitmap.createScaledBitmap(bitmap, 24, 24, true)
        var red = 0L
        var green = 0L
        var blue = 0L
        var count = 0
        for (y in 0 until scaled.height) {
            for (x in 0 until scaled.width) {
                val pixel = scaled.getPixel(x, y)
                // Pixels with alpha below 128 do not count towards the sum or the count.
                if (Color.alpha(pixel) < 128) {
                    continue
                }
                red += Color.red(pixel)
                green += Color.green(pixel)
                blue += Color.blue(pixel)
                count++
            }
        }
        // createScaledBitmap may return the source itself when it is already 24 x 24, so only a
        // new copy is recycled and the loader's bitmap stays usable.
        if (scaled !== bitmap) {
            scaled.recycle()
        }
        // count is 0 when every sampled pixel was mostly transparent; the long sums divided by
        // count give each channel's mean in 0..255.
        return if (count == 0) null else Color.rgb((red / count).toInt(), (green / count).toInt(), (blue / count).toInt())
    }
}
