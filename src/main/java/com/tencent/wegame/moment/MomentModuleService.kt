/*
 * Serves the moment module's side of MomentServiceProtocol by handing each call to a local helper.
 * FeedHelper supplies identity text and icons. OwnerMomentFragment and GameMomentFragment are set
 * up with DSListArgs built from a filled bundle. BackgroundScrollListener and ThemeManager drive
 * the scrolling background, and further helpers cover praise and follow requests and EventBus
 * posts. The service keeps no state of its own; each call builds fresh helper objects where it
 * needs one.
 */
package com.tencent.wegame.moment

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.tencent.wegame.dslist.DSListArgs
import com.tencent.wegame.eventbus.EventBus
import com.tencent.wegame.framework.moment.praise.PraiseManager
import com.tencent.wegame.moment.background.BackgroundScrollListener
import com.tencent.wegame.moment.background.DominantColorHelper
import com.tencent.wegame.moment.background.ThemeManager
import com.tencent.wegame.moment.fmmoment.ChatRoomHeaderItem
import com.tencent.wegame.moment.fmmoment.FeedSortType
import com.tencent.wegame.moment.fmmoment.FeedVideoController
import com.tencent.wegame.moment.fmmoment.GameHeaderItem2
import com.tencent.wegame.moment.fmmoment.GameMomentFragment
import com.tencent.wegame.moment.fmmoment.LiveHeaderProvider
import com.tencent.wegame.moment.fmmoment.OwnerMomentFragment
import com.tencent.wegame.moment.fmmoment.helper.FeedHelper
import com.tencent.wegame.moment.fmmoment.helper.FollowRequest
import com.tencent.wegame.moment.fmmoment.helper.LikeAnimationHelper
import com.tencent.wegame.moment.fmmoment.helper.LikeEventCallback
import com.tencent.wegame.moment.fmmoment.owner.OwnerAdapterProvider
import com.tencent.wegame.service.business.FollowCallback
import com.tencent.wegame.service.business.AdapterProvider
import com.tencent.wegame.service.business.MomentServiceProtocol
import com.tencent.wegame.service.business.bean.DevGameReg
import org.jetbrains.anko.bundleOf

class MomentModuleService : MomentServiceProtocol {

    override fun getMomentAdapterService(): AdapterProvider {
        return OwnerAdapterProvider()
    }

    /**
     * Every argument, including a null intro or devRegs, is handed to FeedHelper unchanged, and
     * the text comes entirely from there.
     */
    override fun getIdentityDesc(badege: Long, type: Int, intro: String?, devRegs: List<DevGameReg>?): String {
        return FeedHelper.getIdentityDesc(badege, type, intro, devRegs)
    }

    override fun getUserIdentityDrawable(since: Int?): Int {
        return FeedHelper.getTypeIconRes(since)
    }

    override fun getRoleDesc(context: Context, gameName: String?, developer: String?, developerRolename: Int?): CharSequence {
        return FeedHelper.buildRoleDesc(context, gameName, developer, developerRolename)
    }

    /**
     * Builds an owner feed fragment. A caller's bundle is reused and mutated in place: ownerId,
     * head_type 1 and autoplay false always overwrite what it held, so the bundleOf defaults only
     * matter when bundle is null, and are then written a second time.
     */
    override fun createUserIdFragment(userId: Long, bundle: Bundle?): Fragment {
        val firstBundle = bundle
                ?: bundleOf("ownerId" to userId, "head_type" to 1, "is_need_auto_play" to false)
        firstBundle.putLong("ownerId", userId)
        firstBundle.putInt("head_type", 1)
        firstBundle.putBoolean("is_need_auto_play", false)
        val fragment = OwnerMomentFragment()
        // A non-null "info" string selects the variant with live and chat-room header handlers;
        // when bundle is null this lookup is null too, so a freshly built bundle always gets the
        // plain list.
        if (bundle?.getString("info") == null) {
            // Plain owner-mode list arguments with no extra header handlers.
            fragment.arguments = DSListArgs.Builder(MomentListArgs.getDSListArgs(FeedVideoController.FeedMode.getOwnerMode(), firstBundle)).build().toBundle()
        } else {
            val configBuilder = DSListArgs.Builder(MomentListArgs.getDSListArgs(FeedVideoController.FeedMode.getOwnerMode(), firstBundle))
            configBuilder.addHeaderHandler(LiveHeaderProvider::class.java)
            configBuilder.addHeaderHandler(ChatRoomHeaderItem::class.java)
            fragment.arguments = configBuilder.build().toBundle()
        }
        return fragment
    }

    /**
     * Follows the same pattern as createUserIdFragment, but keyed by game id with the general sort
     * order and head_type 0; a caller's bundle is overwritten in place.
     */
    override fun createGameIdFragment(gameId: Int, bundle: Bundle?): Fragment {
        val fragment = GameMomentFragment()
        // The Int game id is stored with putLong, e.g. 123 becomes 123L, so it has to be read back
        // as a Long.
        val firstBundle = bundle ?: bundleOf("gameId" to gameId.toLong(), "feedOrder" to FeedSortType.GENERAL.value, "head_type" to 0, "is_need_auto_play" to false)
        firstBundle.putLong("gameId", gameId.toLong())
        firstBundle.putInt("feedOrder", FeedSortType.GENERAL.value)
        firstBundle.putInt("head_type", 0)
        firstBundle.putBoolean("is_need_auto_play", false)
        // With an info string, the list gets game and chat-room headers plus the refreshable
        // layout; without one it gets plain game-mode arguments.
        if (bundle?.getString("info") == null) {
            fragment.arguments = DSListArgs.Builder(MomentListArgs.getDSListArgs(FeedVideoController.FeedMode.getGameMode(), firstBundle)).build().toBundle()
        } else {
            val configBuilder = DSListArgs.Builder(MomentListArgs.getDSListArgs(FeedVideoController.FeedMode.getGameMode(), firstBundle))
            configBuilder.addHeaderHandler(GameHeaderItem2::class.java)
            configBuilder.addHeaderHandler(ChatRoomHeaderItem::class.java)
            configBuilder.setLayoutId(R.layout.fragment_moment_add_refreshable_list)
            fragment.arguments = configBuilder.build().toBundle()
        }
        return fragment
    }

    override fun getScrollListener(): RecyclerView.OnScrollListener {
        return BackgroundScrollListener()
    }

    /**
     * Only a BackgroundScrollListener, such as the one getScrollListener returns, is reset to its
     * initial scroll; any other listener is ignored with no error.
     */
    override fun resetOffset(onScrollListener: RecyclerView.OnScrollListener, recyclerView: RecyclerView) {
        if (onScrollListener !is BackgroundScrollListener) return
        onScrollListener.dispatchInitialScroll(recyclerView)
    }

    /**
     * Reads the current range from ThemeManager on each call rather than caching it.
     */
    override fun getScrollRange(): Int {
        return ThemeManager.feedBgOffsetRange
    }

    /**
     * Returns a LikeAnimationHelper only when lottieView is a LottieAnimationView; any other view
     * yields null, so callers must check the Any? result.
     */
    override fun getPraiseAnimatorStart(lottieView: View, greatView: TextView): Any? {
        return if (lottieView is LottieAnimationView) {
            LikeAnimationHelper(lottieView, greatView)
        } else null
    }

    /**
     * Each call returns a new LikeEventCallback, typed as Any.
     */
    override fun getFeedPraiseRequest(): Any {
        return LikeEventCallback()
    }

    override fun postLikeEvent(iid: String, isThisMonth: Boolean, isAdd: Boolean, likeCount: Int, params: Map<String, Any>) {
        // Passes the fixed string "1" as the first argument for every like sent through here, with
        // a fresh LikeEventCallback for each call.
        PraiseManager.getInstance().praise("1", iid, isThisMonth, isAdd, likeCount, params, LikeEventCallback())
    }

    /**
     * A null picUrl returns early and fetches no color; otherwise the fetch is keyed by gameId.
     */
    override fun genGameColor(context: Context, gameId: Long, picUrl: String?) {
        if (picUrl == null) return
        DominantColorHelper.fetchColorFromUrl(context, gameId, picUrl)
    }

    override fun requestUserFollow(userId: String?, reportSrcData: String?, androidNewPage: Boolean, callback: FollowCallback) {
        // Uses a new FollowRequest per call; userId and reportSrcData are passed through as given,
        // null included.
        FollowRequest().postFollow(userId, reportSrcData, androidNewPage, callback)
    }

    /**
     * Broadcasts on the EventBus under the "MomentCommentEventEx" topic, so subscribers must use
     * exactly that string.
     */
    override fun postCommentEvent(data: Any) {
        EventBus.getInstance().post("MomentCommentEventEx", data)
    }

    /**
     * Posts the offset under "MomentScrollPositionChange"; the Int is passed as the event payload.
     */
    override fun postScrollOffset(offset: Int) {
        EventBus.getInstance().post("MomentScrollPositionChange", offset)
    }

}
