/*
 * Fetches a live's stream urls as an RxJava Observable. The request runs blocking on the io
 * scheduler, and its body, or an error, reaches the subscriber on the main thread.
 */
package com.tencent.wegame.livestream.protocol

import android.support.annotation.Keep
import app.request.ResultResponse
import app.request.log.Logger
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The stream urls of a live that the room info does not carry (live type 6).
 */
@Keep
interface LiveStreamService {
    @POST("live/stream/urls")
    fun query(@Body param: LiveStreamParam): Call<LiveStreamResult>
}

@Keep
class LiveStreamParam(val live_id: Long, val chat_roomid: Long, val live_type: Int)

@Keep
class LiveStreamResult : ResultResponse() {
    var urls: List<StreamUrl>? = null
}

object LiveStreamProtocol {

    /**
     * Emits the live's stream urls on the main thread; a failed request or a nonzero result is an
     * error.
     */
    @JvmStatic
    fun getLiveStream(tag: String, liveId: Long, chatRoomId: Long, liveType: Int): Observable<LiveStreamResult> {
        // fromCallable defers the request until something subscribes, and every new subscription
        // sends it again. An IOException thrown by execute ends the stream with that error.
        return Observable.fromCallable {
            val response = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE)
                    .create(LiveStreamService::class.java)
                    .query(LiveStreamParam(liveId, chatRoomId, liveType))
                    .execute()
            val body = response.body()
            // A non-2xx status, a missing body and a nonzero result all become the same
            // IllegalStateException, so subscribers cannot tell them apart. The log keeps the HTTP
            // code, result and errmsg.
            if (!response.isSuccessful || body == null || body.result != 0) {
                Logger.warn(tag, "getLiveStream failed: ${response.code()} ${body?.result} ${body?.errmsg}")
                throw IllegalStateException("live stream of $liveId not available")
            }
            body
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
