/*
 * Entry point of the moment module for other modules. getMomentAdapterService hands out the
 * AdapterProvider that embeds moment lists. getScrollListener, resetOffset, getScrollRange and
 * postScrollOffset work on one shared scroll offset, while praise actions go through
 * getPraiseAnimatorStart, getFeedPraiseRequest and postLikeEvent.
 */
package com.tencent.wegame.service.business

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import app.framework.service.BaseServiceProtocol
import com.tencent.wegame.service.business.bean.DevGameReg

/**
 * What the moment module offers other modules: moment pages for a user or a game, identity texts,
 * the shared scroll offset, praise and follow actions.
 */
interface MomentServiceProtocol : BaseServiceProtocol {
    fun getMomentAdapterService(): AdapterProvider

    /**
     * intro and devRegs may be null; each DevGameReg carries the role text for one game in desc.
     */
    fun getIdentityDesc(badege: Long, type: Int, intro: String?, devRegs: List<DevGameReg>?): String

    /**
     * since may be null; the result is a resource id.
     */
    fun getUserIdentityDrawable(since: Int?): Int

    /**
     * Returns a CharSequence, so the text may carry spans; gameName, developer and
     * developerRolename may all be null.
     */
    fun getRoleDesc(context: Context, gameName: String?, developer: String?, developerRolename: Int?): CharSequence

    fun createUserIdFragment(userId: Long, bundle: Bundle?): Fragment

    fun createGameIdFragment(gameId: Int, bundle: Bundle?): Fragment

    fun getScrollListener(): RecyclerView.OnScrollListener

    /**
     * Takes the listener returned by getScrollListener, together with the RecyclerView whose
     * offset is reset.
     */
    fun resetOffset(onScrollListener: RecyclerView.OnScrollListener, recyclerView: RecyclerView)

    fun getScrollRange(): Int

    /**
     * May return null; lottieView and greatView are the two views the praise animation uses.
     */
    fun getPraiseAnimatorStart(lottieView: View, greatView: TextView): Any?

    fun getFeedPraiseRequest(): Any

    fun postLikeEvent(iid: String, isThisMonth: Boolean, isAdd: Boolean, likeCount: Int, params: Map<String, Any>)

    fun genGameColor(context: Context, gameId: Long, picUrl: String?)

    /**
     * The answer arrives through FollowCallback, where code 1 means success.
     */
    fun requestUserFollow(userId: String?, reportSrcData: String?, androidNewPage: Boolean, callback: FollowCallback)

    fun postCommentEvent(data: Any)

    fun postScrollOffset(offset: Int)
}
