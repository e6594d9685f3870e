/*
 * File-backed RequestCache. Load and store map a key to a file under dir/version named by the
 * key's MD5 in hex, and both report through the callback before returning. Store calls trim after
 * each successful write to keep the whole dir within maxSize.
 */
package app.request.cache

import app.request.ErrorCode
import java.io.File
import java.lang.reflect.Type
import java.security.MessageDigest

/**
 * Stores each response as one file under dir/version, named by a hash of its key. When the files
 * under dir pass maxSize bytes, the oldest are deleted. Responses stored under another version
 * are not read.
 */
class DiskRequestCache(private val dir: File, private val maxSize: Long, private val version: Int) : RequestCache {

    override fun load(key: String, headers: Map<String, String>, type: Type, callback: RequestCache.CacheCallback) {
        val file = fileOf(key)
        val bytes = try {
            // A missing or unreadable file counts as a miss and is reported through onFailure with
            // code -1, not thrown.
            if (file.isFile) file.readBytes() else null
        } catch (e: java.io.IOException) {
            null
        }
        if (bytes == null) {
            callback.onFailure(headers, ErrorCode.UNKNOWN.code, "no cached response")
        } else {
            // The file's modification time serves as the stored time, so it reflects the last
            // write.
            callback.onSuccess(file.lastModified(), headers, bytes)
        }
    }

    override fun store(
        url: String, headers: Map<String, String>, response: ByteArray, type: Type, callback: RequestCache.CacheCallback
    ) {
        val file = fileOf(url)
        try {
            file.parentFile.mkdirs()
            // Writing a sibling temporary file and then renaming it means a reader never sees a
            // partly written response.
            val temp = File(file.parentFile, file.name + ".tmp")
            temp.writeBytes(response)
            // The rename can fail when the target already exists, so the old file is deleted and
            // the rename is tried once more before an IOException is raised.
            if (!temp.renameTo(file)) {
                file.delete()
                if (!temp.renameTo(file)) {
                    throw java.io.IOException("cannot write $file")
                }
            }
        } catch (e: java.io.IOException) {
            callback.onFailure(headers, ErrorCode.UNKNOWN.code, e.toString())
            return
        }
        trim()
        callback.onSuccess(file.lastModified(), headers, response)
    }

    private fun fileOf(key: String): File {
        val digest = MessageDigest.getInstance("MD5").digest(key.toByteArray(Charsets.UTF_8))
        // Each of the 16 digest bytes becomes two lowercase hex digits (byte 10 gives 0a), so
        // every name is 32 characters long. A different version points to its own subfolder.
        return File(File(dir, version.toString()), digest.joinToString("") { "%02x".format(it) })
    }

    private fun trim() {
        // Walks all files under dir, other versions' folders included, and deletes from the oldest
        // modification time until the total is at most maxSize. For example, with maxSize 100 and
        // files of 60, 30 and 40 bytes (oldest first), only the 60-byte file is removed, leaving
        // 70.
        val files = dir.walk().filter { it.isFile }.sortedBy { it.lastModified() }.toMutableList()
        var total = files.sumOf { it.length() }
        while (total > maxSize && files.isNotEmpty()) {
            val oldest = files.removeAt(0)
            total -= oldest.length()
            oldest.delete()
        }
    }
}
