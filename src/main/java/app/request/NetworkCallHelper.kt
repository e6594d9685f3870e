/*
 * Runs a Retrofit call through NetworkRequestHelper with the network-only policy and adapts the
 * result back to a plain Retrofit Callback. Results are dropped once CallbackGuard reports the
 * callback destroyed.
 */
package app.request

import app.request.guard.CallbackGuard
import app.request.policy.CachePolicy
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import retrofit2.Call

object NetworkCallHelper {
    fun <T> execute(call: Call<T>, callback: Callback<T>) {
        NetworkRequestHelper.execute(call, CachePolicy.NetworkOnly, CallbackAdapter(callback))
    }

    private class CallbackAdapter<T>(private val callback: Callback<T>) : ResponseCallback<T> {
        override fun onSuccess(call: Call<T>, data: T) {
            if (CallbackGuard.isDestroyed(callback)) {
                return
            }
            // The helper delivers only the parsed data, so a 200 OK HTTP/1.1 response is
            // synthesized around it, carrying the call's URL.
            callback.onSuccess(
                call, retrofit2.Response.success(
                    data, Response.Builder()
                        .code(200)
                        .message("OK")
                        .protocol(Protocol.HTTP_1_1)
                        .request(Request.Builder().url(call.request().url()).build())
                        .build()
                )
            )
        }

        override fun onFailure(call: Call<T>, code: Int, msg: String, t: Throwable) {
            if (CallbackGuard.isDestroyed(callback)) {
                return
            }
            // Only the throwable reaches the callback; the code and message are discarded.
            callback.onFailure(call, t)
        }
    }
}
