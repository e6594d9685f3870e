/*
 * Observer of request outcomes: success with its data, whether a result came from cache under the
 * given policy, and errors whose throwable may be null.
 */
package app.request.network

import app.request.policy.CachePolicy
import retrofit2.Call

interface NetworkListener {
    fun onSuccess(call: Call<*>, policy: CachePolicy, data: Any?)
    fun onFromCache(call: Call<*>, policy: CachePolicy, isFromCache: Boolean)
    fun onError(call: Call<*>, code: Int, msg: String, t: Throwable?)
}
