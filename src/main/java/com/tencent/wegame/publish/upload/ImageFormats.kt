/*
 * Reads at most six bytes of the file and compares them with the two GIF signatures as ASCII text.
 */
package com.tencent.wegame.publish.upload

import java.io.File
import java.io.FileInputStream

/**
 * Tells image formats apart by a file's first bytes.
 */
object ImageFormats {

    /**
     * True when the file starts with a GIF signature ("GIF87a" or "GIF89a").
     */
    @JvmStatic
    fun isGif(path: String?): Boolean {
        if (path == null || !File(path).isFile) {
            return false
        }
        val header = ByteArray(6)
        // use closes the stream even if read throws. An empty file reads -1 and a shorter file
        // fewer than 6, and both give false.
        val read = FileInputStream(path).use { it.read(header) }
        return read == 6 && String(header, Charsets.US_ASCII).let { it == "GIF87a" || it == "GIF89a" }
    }
}
