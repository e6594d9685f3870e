/*
 * Runs an asynchronous GET on one shared OkHttp client with 5-second connect and read timeouts,
 * and every outcome reaches the callback through the main-thread handler. A malformed url, a
 * failed connection or a timeout gives code -1 and false; any answer gives its status and whether
 * it is 2xx.
 */
package com.tencent.wegame.livestream

import com.tencent.wegame.core.util.thread.MainThreadPoster
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Checks that a live stream url answers before the player is given it.
 */
object StreamUrlChecker {

    private val client = OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(5, TimeUnit.SECONDS)
            .build()

    /**
     * Asks the url (only its headers are read) and answers on the main thread with the url, the
     * HTTP status (-1 when it could not be reached) and whether it answered with success.
     */
    @JvmStatic
    fun checkUrl(url: String, callback: (url: String, code: Int, isValid: Boolean) -> Unit) {
        val request = try {
            Request.Builder().url(url).get().build()
        } catch (e: IllegalArgumentException) {
            // Request.Builder.url throws IllegalArgumentException for a url it cannot parse;
            // posting here keeps the callback on the main thread in this case too.
            MainThreadPoster.getHandler().post { callback(url, -1, false) }
            return
        }
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                MainThreadPoster.getHandler().post { callback(url, -1, false) }
            }

            override fun onResponse(call: Call, response: Response) {
                val code = response.code()
                val ok = response.isSuccessful
                // The status is read before close, which frees the connection without reading the
                // body.
                response.close()
                MainThreadPoster.getHandler().post { callback(url, code, ok) }
            }
        })
    }
}
