/*
 * Receives either a request's parsed data or its failure code, message and throwable.
 */
package app.request

import retrofit2.Call

interface ResponseCallback<T> {
    fun onSuccess(call: Call<T>, data: T)
    fun onFailure(call: Call<T>, code: Int, msg: String, t: Throwable)
}
