/*
 * Runs one HTTP download per url on a pooled background thread, writing into a part file and
 * posting every report to listeners through MainThreadPoster. start raises isRunning and launches
 * run only when no thread is working. pause only clears isRunning, which the copy loop notices
 * between blocks through stopRequested. The synchronized isRunning/working pair lets a start right
 * after a pause reuse the thread that is still looping. The companion's url-to-task map hands
 * every caller the same task.
 */
package lib.base.download

import android.content.Context
import android.os.Environment
import com.tencent.wegame.core.executor.ThreadPools
import com.tencent.wegame.core.util.thread.MainThreadPoster
import e.r.a0.log.AppLog
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.util.concurrent.CopyOnWriteArrayList

/**
 * One file fetched over HTTP into the app's download folder. The bytes go to "<file>.part" first and
 * the part is renamed to [file] once complete (and, when an md5 is given, verified), so [isComplete]
 * only holds for a whole file. A paused task keeps its part and resumes from it with a Range request.
 * There is one task per url: [obtain] returns the running one, so every screen showing a game sees
 * the same progress.
 */
class DownloadTask private constructor(val url: String, val file: File, private val md5: String?) {

    private val partFile = File(file.path + ".part")

    /**
     * Copy-on-write, so the loops posted to the main thread can iterate while listeners are added
     * or removed.
     */
    private val listeners = CopyOnWriteArrayList<DownloadCallbacks.Listener>()

    /** Percentage written, 0..100. */
    @Volatile
    var progress: Int = 0
        private set

    @Volatile
    var isRunning: Boolean = false
        private set

    val isComplete: Boolean
        get() = file.exists()

    /** Whether a transfer thread is on this task (it may still be finishing after a pause). */
    private var working = false

    fun addListener(listener: DownloadCallbacks.Listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: DownloadCallbacks.Listener) {
        listeners.remove(listener)
    }

    /**
     * Starts or resumes the download on a background thread; does nothing while it runs or once the
     * file is complete.
     */
    @Synchronized
    fun start() {
        if (isComplete) {
            return
        }
        isRunning = true
        // A thread still on the task (paused just now) carries on instead of a second one.
        if (!working) {
            working = true
            ThreadPools.get().background.execute { run() }
        }
    }

    /**
     * Stops the transfer after the current block; listeners then get onStopped and a Pause state.
     */
    fun pause() {
        // Not immediate: the loop reacts only before its next read, so one more block may be
        // written.
        isRunning = false
    }

    private fun run() {
        var connection: HttpURLConnection? = null
        try {
            file.parentFile?.mkdirs()
            // Resumes from the bytes on disk; e.g. a 3 MB part asks for bytes=3145728-.
            var written = if (partFile.exists()) partFile.length() else 0L
            connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = TIMEOUT_MS
            connection.readTimeout = TIMEOUT_MS
            if (written > 0) {
                connection.setRequestProperty("Range", "bytes=$written-")
            }
            val code = connection.responseCode
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                fail("HTTP $code")
                return
            }
            // A server that ignores the Range header sends the whole file again.
            if (code == HttpURLConnection.HTTP_OK) {
                written = 0
            }
            // A 206 length covers only the remaining bytes, so it is added to written; e.g. 3 MB
            // on disk plus 7 MB sent gives 10 MB. An unknown length (-1) leaves total at -1, and
            // no progress is posted.
            val length = connection.contentLength.toLong()
            val total = if (length > 0) written + length else -1L
            // Appends when resuming and truncates when starting over, including after a 200 reply
            // has reset written to 0.
            connection.inputStream.use { input ->
                FileOutputStream(partFile, written > 0).use { output ->
                    val buffer = ByteArray(BUFFER_SIZE)
                    var secondStart = System.currentTimeMillis()
                    var secondBytes = 0
                    while (true) {
                        // Checked before each read, so a pause leaves the part at a block boundary
                        // for the next start to resume from.
                        if (stopRequested()) {
                            post { it.onStopped(this, progress) }
                            post { it.onStateChanged(this, DownloadCallbacks.State.Pause, "") }
                            return
                        }
                        val n = input.read(buffer)
                        if (n < 0) {
                            break
                        }
                        output.write(buffer, 0, n)
                        written += n
                        secondBytes += n
                        if (total > 0) {
                            // E.g. 5 MB of 10 MB gives 50. Only a new value is posted, and the
                            // local percent is captured so each call shows its own step.
                            val percent = (written * 100 / total).toInt()
                            if (percent != progress) {
                                progress = percent
                                post { it.onProgress(this, percent) }
                            }
                        }
                        val now = System.currentTimeMillis()
                        if (now - secondStart >= 1000) {
                            // Bytes per second over the window; e.g. 600000 bytes in 1200 ms gives
                            // 500000.
                            val speed = (secondBytes * 1000L / (now - secondStart)).toInt()
                            post { it.onDownloading(this, speed) }
                            secondStart = now
                            secondBytes = 0
                        }
                    }
                }
            }
            // Checked only when an md5 was given, case-insensitively against the hex digest; a
            // mismatch deletes the part and resets progress, so the next start fetches from zero.
            if (!md5.isNullOrEmpty() && !md5.equals(md5Of(partFile), ignoreCase = true)) {
                partFile.delete()
                progress = 0
                fail("md5 mismatch")
                return
            }
            if (!partFile.renameTo(file)) {
                fail("cannot write ${file.path}")
                return
            }
            progress = 100
            // Both flags are cleared together under the lock; a later start then returns early
            // because the file exists.
            synchronized(this) {
                isRunning = false
                working = false
            }
            post { it.onProgress(this, 100) }
            post { it.onComplete(this, file) }
        } catch (e: Exception) {
            // Any exception ends in a None state but keeps the part file, so a later start resumes
            // from it.
            LOG.error("download $url failed: ${e.message}")
            fail(e.message ?: e.javaClass.simpleName)
        } finally {
            connection?.disconnect()
        }
    }

    /** True (and the thread leaves the task) once paused. */
    @Synchronized
    private fun stopRequested(): Boolean {
        if (isRunning) {
            return false
        }
        // Clearing working under the same lock as start settles the race: either start sees the
        // thread gone and launches another, or this call sees isRunning raised again and keeps
        // copying.
        working = false
        return true
    }

    private fun fail(msg: String) {
        synchronized(this) {
            isRunning = false
            working = false
        }
        LOG.info("download $url stopped: $msg")
        // fail leaves progress untouched, so listeners still see how far the part got.
        post { it.onStateChanged(this, DownloadCallbacks.State.None, msg) }
    }

    private fun post(call: (DownloadCallbacks.Listener) -> Unit) {
        // The listeners walked are those present when the runnable runs, not when it was posted.
        MainThreadPoster.post(Runnable {
            for (listener in listeners) {
                call(listener)
            }
        })
    }

    companion object {
        private val LOG = AppLog.TaggedLogger("DownloadTask")

        private const val TIMEOUT_MS = 15000
        private const val BUFFER_SIZE = 8192

        /**
         * Guarded by the synchronized companion functions; entries are never removed, so a
         * completed task is returned again and starting it does nothing.
         */
        private val tasks = HashMap<String, DownloadTask>()

        /**
         * The task for [url], created on first use with its file in the app's download folder named
         * from [name] and [type] (e.g. "apk").
         */
        @JvmStatic
        fun obtain(context: Context, url: String, name: String?, type: String?, md5: String?): DownloadTask {
            return obtain(url, File(downloadDir(context), fileName(url, name, type)), md5)
        }

        /**
         * The task for [url], created on first use to save to [file].
         */
        @JvmStatic
        @Synchronized
        fun obtain(url: String, file: File, md5: String?): DownloadTask {
            // An existing task wins even if file or md5 differ.
            tasks[url]?.let { return it }
            // A part left by an earlier run shows as not started until resumed.
            val task = DownloadTask(url, file, md5)
            tasks[url] = task
            return task
        }

        /** The task for [url] if one was obtained in this run. */
        @JvmStatic
        @Synchronized
        fun find(url: String): DownloadTask? {
            return tasks[url]
        }

        /** The app's download folder. */
        @JvmStatic
        fun downloadDir(context: Context): File {
            // Internal storage is used when getExternalFilesDir returns null.
            return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                    ?: File(context.filesDir, "download")
        }

        private fun fileName(url: String, name: String?, type: String?): String {
            // Characters other than letters, digits, underscore, dot and hyphen become
            // underscores; e.g. name My Game! with type apk gives My_Game__ followed by the url
            // hash in hex and .apk.
            val base = (if (name.isNullOrEmpty()) "download" else name).replace(Regex("[^\\w.-]"), "_")
            val ext = if (type.isNullOrEmpty()) "" else ".$type"
            return base + "_" + Integer.toHexString(url.hashCode()) + ext
        }

        private fun md5Of(file: File): String {
            val digest = MessageDigest.getInstance("MD5")
            FileInputStream(file).use { input ->
                val buffer = ByteArray(BUFFER_SIZE)
                while (true) {
                    val n = input.read(buffer)
                    if (n < 0) break
                    digest.update(buffer, 0, n)
                }
            }
            return digest.digest().joinToString("") { String.format("%02x", it) }
        }
    }
}
