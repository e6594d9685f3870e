/*
 * Rewrites the size segment at the end of an image address; getSizedUrl is a pure function and
 * keeps no state.
 */
package com.tencent.wegame.minepage

/**
 * Image addresses at a wanted size: the image service serves an image at a size given as the last
 * path segment of its address (e.g. ".../head/0" for the original, ".../head/100").
 */
object ImageUrlHelper {

    /**
     * The address of the image at the given size: its last segment replaced when it is a size,
     * the address unchanged otherwise; null for no address.
     */
    @JvmStatic
    fun getSizedUrl(url: String?, size: Int): String? {
        if (url.isNullOrEmpty()) {
            return null
        }
        // With no slash this is -1, so the substring below is the whole address.
        val slash = url.lastIndexOf('/')
        val last = url.substring(slash + 1)
        // Returns the address unchanged when it has no slash, ends in a slash, or its last segment
        // has a non-digit, e.g. ".../head.png".
        if (slash < 0 || last.isEmpty() || !last.all { it.isDigit() }) {
            return url
        }
        // Keeps everything up to and including the last slash, e.g. ".../img/640" with size 100
        // becomes ".../img/100".
        return url.substring(0, slash + 1) + size
    }
}
