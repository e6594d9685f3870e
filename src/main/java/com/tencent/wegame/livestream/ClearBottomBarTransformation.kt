/*
 * A Glide bitmap transformation that hands the bitmap, the pool and its fixed crop width, crop
 * height and radius to clearBottomBar. Those three values form its identity: the disk cache key,
 * equals and hashCode all use exactly them, so equal settings share cached results.
 */
package com.tencent.wegame.livestream

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.Objects

class ClearBottomBarTransformation(
        private val cropWidth: Int,
        private val cropHeight: Int,
        private val radius: Float
) : BitmapTransformation() {

    companion object {
        private val CACHE_KEY = "com.tencent.wegame.livestream.home.GlideClearBottomBarTransformation".toByteArray()
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(CACHE_KEY)
        // Each value adds 4 big-endian bytes after the constant tag, e.g. cropWidth 100 adds 00 00
        // 00 64.
        messageDigest.update(ByteBuffer.allocate(4).putInt(cropWidth).array())
        messageDigest.update(ByteBuffer.allocate(4).putInt(cropHeight).array())
        messageDigest.update(ByteBuffer.allocate(4).putFloat(radius).array())
    }

    override fun equals(other: Any?) = other === this || (other is ClearBottomBarTransformation &&
            other.cropWidth == cropWidth && other.cropHeight == cropHeight && other.radius == radius)

    override fun hashCode() = Objects.hash(cropWidth, cropHeight, radius)

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
            clearBottomBar(toTransform, cropWidth, cropHeight, radius, pool)

}
