/*
 * Paints the source into a pooled result bitmap through a BitmapShader, with one round rectangle
 * both filling and shaping the result. The shader uses a single scale factor, so the source's
 * width fits the result's width and its top stays at the result's top.
 */
package com.tencent.wegame.livestream

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool

/**
 * A live cover without the bar at its bottom: the top of the source at the crop's aspect ratio
 * (its full width), scaled to cropWidth x cropHeight, with corners rounded by radius pixels. The
 * result bitmap comes from the pool.
 */
fun clearBottomBar(source: Bitmap, cropWidth: Int, cropHeight: Int, radius: Float, pool: BitmapPool): Bitmap {
    // A crop size of 0 or less falls back to the source's own size in that dimension.
    val width = if (cropWidth > 0) cropWidth else source.width
    val height = if (cropHeight > 0) cropHeight else source.height
    val result = pool.get(width, height, source.config ?: Bitmap.Config.ARGB_8888)
    // The part of the source kept: its full width, and as much of its top as the crop's ratio
    // asks (all of it when the source is shorter).
    val scale = width.toFloat() / source.width
    // e.g. a 1280x720 source into 640x300 gives scale 0.5, so the top 600 source rows fill the 300
    // result rows.
    val matrix = Matrix()
    matrix.setScale(scale, scale)
    val shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
    shader.setLocalMatrix(matrix)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    paint.shader = shader
    result.eraseColor(0)
    Canvas(result).drawRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), radius, radius, paint)
    return result
}
