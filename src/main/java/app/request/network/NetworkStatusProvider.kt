/*
 * Exposes the connection state as an RxJava Observable of Boolean values.
 */
package app.request.network

import io.reactivex.Observable

interface NetworkStatusProvider {
    val observeConnected: Observable<Boolean>
}
