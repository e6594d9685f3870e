/*
 * Callback-based cache: load by key and store by url. Both report through CacheCallback, where a
 * success carries a timestamp, headers and the raw bytes.
 */
package app.request.cache

import java.lang.reflect.Type

interface RequestCache {
    fun load(key: String, headers: Map<String, String>, type: Type, callback: CacheCallback)
    fun store(
        url: String, headers: Map<String, String>, response: ByteArray, type: Type, callback: CacheCallback
    )

    interface CacheCallback {
        fun onSuccess(timeStamp: Long, headers: Map<String, String>, response: ByteArray)
        fun onFailure(headers: Map<String, String>, code: Int, msg: String)
    }
}
