/*
 * Rewrites chat-room jump URLs before navigation. A chat_room URL with from=xg and a numeric
 * videoId triggers a network check of that live, and the suspended caller resumes with either the
 * live home page URL or the unchanged URL. Any other URL, a parse error or a failed request
 * resumes with the unchanged URL.
 */
package com.tencent.wegame.livestream

import android.content.Context
import android.net.Uri
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.framework.common.jump.UrlJumpHandler
import com.tencent.wegame.livestream.protocol.CheckLiveOpenProtocol
import com.tencent.wegame.livestream.protocol.CheckLiveOpenReq
import com.tencent.wegame.livestream.protocol.CheckLiveOpenRsp
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import e.r.a0.log.AppLog
import app.request.NetworkRequestHelper
import app.request.ResponseCallback
import app.request.policy.CachePolicy
import retrofit2.Call

class ChatRoomJumpHandler : UrlJumpHandler {

    override suspend fun handle(context: Context, url: String) =
            suspendCoroutine<String> { cont ->
                val logger = AppLog.TaggedLogger("live", "ChatRoomJumpHandlerHook")
                val callback = object : ResponseCallback<CheckLiveOpenRsp> {
                    override fun onSuccess(call: Call<CheckLiveOpenRsp>, response: CheckLiveOpenRsp) {
                        logger.info("[onHook] [onResponse] response=$response")
                        // Only result 0 with opened false redirects; result 0 with opened true, or
                        // any non-zero result, keeps url.
                        if (response.result == 0 && !response.opened) {
                            cont.resume("wegame://wg_homepage/live_page")
                        } else {
                            cont.resume(url)
                        }
                    }

                    override fun onFailure(call: Call<CheckLiveOpenRsp>, errCode: Int, msg: String, t: Throwable) {
                        logger.info("[onHook] [onFailure] $errCode($msg)")
                        cont.resume(url)
                    }
                }

                // A parse exception becomes null, so it takes the same pass-through branch as a
                // non-matching URL.
                val uri = try {
                    Uri.parse(url)
                } catch (ex: Exception) {
                    null
                }
                // Each early exit resumes before returning, because a continuation that is never
                // resumed would keep the caller suspended forever.
                if (uri == null || uri.authority != "chat_room" || uri.getQueryParameter("from") != "xg") {
                    cont.resume(url)
                    return@suspendCoroutine
                }
                // A missing or non-numeric id, such as videoId=abc, gives null and passes the URL
                // through.
                val videoId = uri.getQueryParameter("videoId")?.toLongOrNull()
                if (videoId == null) {
                    cont.resume(url)
                    return@suspendCoroutine
                }

                val req = CheckLiveOpenReq()
                req.liveId = videoId
                logger.info("[onHook] req=$req")
                val protocol = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE).create(CheckLiveOpenProtocol::class.java)
                val call = protocol.get(req)
                // The result comes back through callback, which resumes the coroutine once.
                NetworkRequestHelper.execute(call,
                        CachePolicy.NetworkOnly,
                        callback,
                        CheckLiveOpenRsp::class.java,
                        NetworkRequestHelper.buildCacheKey(call.request(), ""))
            }

}
