/*
 * Wraps Retrofit's enqueue with an optional cache-first answer. Execute reads the cached copy
 * through schedule and posts it to the main looper only if the network has not answered yet. After
 * a successful network answer it stores the body through schedule again. Each outcome is reported
 * to NetworkConfig.networkListener before the caller's ResponseCallback, and fail is the single
 * exit for errors.
 */
package app.request

import android.os.Handler
import android.os.Looper
import app.request.cache.RequestCache
import app.request.log.Logger
import app.request.policy.CachePolicy
import lib.net.core.CacheSerializer
import okhttp3.Request
import okio.Buffer
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Sends a Retrofit call and answers its ResponseCallback on the main thread. With CacheThenNetwork
 * a response stored under cacheKey is answered first (marked isFromCache), then the network's;
 * a network response is stored under cacheKey unless it is a ResultResponse that declines
 * (isWriteCache). The cache is the one NetworkConfig.cacheFactory builds (a CacheSerializer); with
 * none set, or no class or key given, only the network answers.
 */
object NetworkRequestHelper {
    private const val TAG = "NetworkRequestHelper"

    /**
     * A failed request is answered through onFailure: an HTTP error with its status code and
     * message, a request that got no response (no network, unreadable body) with
     * ErrorCode.UNKNOWN.code and the throwable's message.
     */
    @JvmStatic
    @JvmOverloads
    fun <T> execute(
        call: Call<T>,
        policy: CachePolicy,
        callback: ResponseCallback<T>,
        clazz: Class<T>? = null,
        cacheKey: String = ""
    ) {
        // A factory that is unset or is not a CacheSerializer leaves serializer null, which turns
        // caching off for every call.
        val serializer = NetworkConfig.cacheFactory as? CacheSerializer
        // All four conditions must hold for any cache read or write. For example, a Java caller
        // using the three-argument overload passes no class and an empty key, so the call is
        // network only even under CacheThenNetwork.
        val cached = policy == CachePolicy.CacheThenNetwork && serializer != null && clazz != null && cacheKey.isNotEmpty()
        val main = Handler(Looper.getMainLooper())
        // Set once the network has answered; a cached response read later is then stale.
        val answered = AtomicBoolean(false)
        if (cached) {
            val cache = serializer!!
            val type = clazz!!
            // Without a scheduler, this read runs inline on the calling thread, before
            // call.enqueue is reached.
            schedule(Runnable {
                cache.build().load(cacheKey, emptyMap(), type, object : RequestCache.CacheCallback {
                    override fun onSuccess(timeStamp: Long, headers: Map<String, String>, response: ByteArray) {
                        val text = String(response, Charsets.UTF_8)
                        // A cached body that fails to deserialize is logged and dropped; the
                        // network answer still follows.
                        val data: T = try {
                            cache.deserialize(text, type)
                        } catch (e: RuntimeException) {
                            Logger.logThrowable(e)
                            return
                        }
                        if (data is ResultResponse) {
                            data.isFromCache = true
                            data.rspString = text
                        }
                        main.post {
                            // The check happens when the posted block runs, not when the read
                            // finished, so a network answer landing in between still suppresses
                            // the cached one.
                            if (!answered.get()) {
                                NetworkConfig.networkListener?.onFromCache(call, policy, true)
                                callback.onSuccess(call, data)
                            }
                        }
                    }

                    override fun onFailure(headers: Map<String, String>, code: Int, msg: String) {
                        Logger.debug(TAG, "no cache for ${call.request().url()}: $msg")
                    }
                })
            })
        }
        call.enqueue(object : retrofit2.Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                // The flag is set before the success check, so an HTTP error or an empty body also
                // suppresses a cached answer that arrives later.
                answered.set(true)
                val body = response.body()
                // A non-2xx status or a null body (Retrofit gives null for 204) becomes a failure
                // carrying the HTTP status. For example, a 404 reaches onFailure with code 404.
                if (!response.isSuccessful || body == null) {
                    fail(call, policy, callback, response.code(), response.message(), HttpException(response))
                    return
                }
                // Only successful bodies are cached, and a ResultResponse whose isWriteCache is
                // false is skipped. The write is scheduled like the read; without a scheduler it
                // runs on this thread before the callbacks below.
                if (cached && (body !is ResultResponse || body.isWriteCache())) {
                    schedule(Runnable { store(serializer!!, cacheKey, body, clazz!!) })
                }
                NetworkConfig.networkListener?.onFromCache(call, policy, false)
                NetworkConfig.networkListener?.onSuccess(call, policy, body)
                callback.onSuccess(call, body)
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                // No HTTP response exists here, so the code is -1, and the message falls back to
                // "Unknown error" when the throwable has none.
                fail(call, policy, callback, ErrorCode.UNKNOWN.code, t.message ?: ErrorCode.UNKNOWN.message, t)
            }
        })
    }

    /**
     * The key a request's response is cached under: the user (NetworkConfig.userIdProvider), the
     * method, the URL, the body and the caller's extra text.
     */
    @JvmStatic
    fun buildCacheKey(request: Request, extra: String): String {
        // The body is copied into an okio Buffer and read as UTF-8, so its content becomes part of
        // the key. A request without a body contributes an empty string.
        val body = request.body()?.let { requestBody ->
            val buffer = Buffer()
            requestBody.writeTo(buffer)
            buffer.readUtf8()
        } ?: ""
        val userId = NetworkConfig.userIdProvider?.userId() ?: ""
        // Empty parts keep their separating spaces. A GET with no user, no body and extra p1 gives
        // a leading space, GET, the URL, two spaces, then p1.
        return "$userId ${request.method()} ${request.url()} $body $extra"
    }

    private fun <T> fail(call: Call<T>, policy: CachePolicy, callback: ResponseCallback<T>, code: Int, msg: String, t: Throwable) {
        Logger.warn(TAG, "${call.request().url()} failed: $code $msg")
        NetworkConfig.networkListener?.onError(call, code, msg, t)
        callback.onFailure(call, code, msg, t)
    }

    private fun <T> store(serializer: CacheSerializer, cacheKey: String, body: T, clazz: Class<T>) {
        val text = serializer.serialize(body as Any)
        // A write failure is only logged and never reaches the request's callbacks.
        serializer.build().store(cacheKey, emptyMap(), text.toByteArray(Charsets.UTF_8), clazz, object : RequestCache.CacheCallback {
            override fun onSuccess(timeStamp: Long, headers: Map<String, String>, response: ByteArray) {
            }

            override fun onFailure(headers: Map<String, String>, code: Int, msg: String) {
                Logger.warn(TAG, "cannot cache $cacheKey: $msg")
            }
        })
    }

    private fun schedule(task: Runnable) {
        val scheduler = NetworkConfig.scheduler
        if (scheduler != null) {
            scheduler.schedule(task)
        } else {
            task.run()
        }
    }
}
