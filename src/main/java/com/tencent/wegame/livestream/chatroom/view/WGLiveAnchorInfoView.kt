/*
 * Shows a live anchor's follow button and fan count, and sends follow or unfollow requests for
 * liveId. A tap goes through FollowClickListener and then toggleFollow. sendFollowRequest shows a
 * loading dialog, disables the button and asks the profile protocol for the opposite of mIsFollow.
 * When the response result is 0, setFollowState flips the state, restyles the button and adjusts
 * the count, and a FollowEvent with the new state is posted on the EventBus. Any other outcome
 * shows an error toast. liveId is sent in its string form, so it should be set before the button
 * can be tapped.
 */
package com.tencent.wegame.livestream.chatroom.view

import android.content.Context
import android.graphics.Color
import android.support.annotation.IdRes
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.core.ui.LoadingDialog
import com.tencent.wegame.core.toast.NetErrorToast
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.livestream.LiveStreamIds
import com.tencent.wegame.livestream.LiveStreamLayoutIds
import com.tencent.wegame.livestream.LiveStreamResourceIds
import com.tencent.wegame.livestream.chatroom.ChatRoomVideoHelper
import com.tencent.wegame.livestream.protocol.AttentionOptParam
import com.tencent.wegame.livestream.protocol.AttentionOptProtocol
import com.tencent.wegame.livestream.protocol.ChatInfoDetail
import com.tencent.wegame.livestream.protocol.RecommendOptResponse
import app.request.NetworkCallHelper
import app.request.Callback
import retrofit2.Call
import retrofit2.Response
import org.greenrobot.eventbus.EventBus
import java.util.HashMap

class WGLiveAnchorInfoView : ConstraintLayout {
    var chatRoomInfo: ChatInfoDetail? = null
    /**
     * A value of -1 means the count is unknown, and it is shown as "--".
     */
    var mFollowNum = -1
    var gameJumpUrl: String? = ""
    /**
     * The current follow state; FollowClickListener also reads it to choose between the dialog and
     * a direct request.
     */
    var mIsFollow = false
    var liveId: Long? = null
    private var viewCache: HashMap<Int, View>? = null

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?) : super(context)

    init {
        View.inflate(getContext(), LiveStreamLayoutIds.live_anchor_info_view, this)
        // The init block runs after either constructor's super call, so the layout is inflated and
        // the listener attached in both cases.
        findCachedViewById(LiveStreamIds.follow_bg_view)?.setOnClickListener(FollowClickListener(this))
    }

    private fun sendFollowRequest() {
        val loadingDialog = LoadingDialog(context)
        loadingDialog.show()
        // The button stays disabled until onSuccess or onFailure turns it back on.
        findCachedViewById(LiveStreamIds.follow_bg_view)?.isEnabled = false

        val request = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE).create(AttentionOptProtocol::class.java)
                .set(AttentionOptParam(liveId.toString())
                        .opt(!mIsFollow)
                        .tipsState(true))
        NetworkCallHelper.execute(request, object : Callback<RecommendOptResponse> {
            override fun onSuccess(call: Call<RecommendOptResponse>, response: Response<RecommendOptResponse>) {
                // If the view no longer has a context, the response is dropped without touching
                // the views.
                if (context == null) {
                    return
                }
                try {
                    findCachedViewById(LiveStreamIds.follow_bg_view)?.isEnabled = true
                    val optResponse = response.body()
                    if (optResponse != null && optResponse.result == 0) {
                        // mIsFollow is flipped before the event is built, so FollowEvent carries
                        // the new state.
                        setFollowState(!mIsFollow)
                        EventBus.getDefault().post(FollowEvent(liveId, mIsFollow))
                    } else {
                        // The server's msg is preferred; the no-network hint is used when there is
                        // no body or no msg.
                        NetErrorToast.show(optResponse?.msg ?: ChatRoomVideoHelper.getNoNetworkHint())
                    }
                    loadingDialog.dismiss()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

            }

            // A transport failure re-enables the button and closes the dialog, and the state is
            // left unchanged.
            override fun onFailure(call: Call<RecommendOptResponse>, t: Throwable) {
                findCachedViewById(LiveStreamIds.follow_bg_view)?.isEnabled = true
                loadingDialog.dismiss()
                NetErrorToast.show(ChatRoomVideoHelper.getNoNetworkHint())
            }
        })
    }

    fun setFollowState(follow: Boolean) {
        // Returning early on an unchanged state keeps the count from being adjusted twice.
        if (this@WGLiveAnchorInfoView.mIsFollow == follow) {
            return
        }
        this@WGLiveAnchorInfoView.mIsFollow = follow
        updateFollowView(mIsFollow)
        if (mIsFollow) {
            mFollowNum++
        } else {
            if (mFollowNum > 0) {
                // Unfollowing never takes the count below 0, so an unknown -1 stays -1.
                mFollowNum--
            }
        }
        if (follow) { // 已关注时粉丝数至少为1
            // For example, an unknown count of -1 becomes 0 after following, and this check raises
            // it to 1.
            if (mFollowNum == 0) {
                mFollowNum = 1
            }
        }
        (findCachedViewById(LiveStreamIds.tv_follow_num) as TextView).text = if (mFollowNum >= 0) mFollowNum.toString() else "--"
    }


    fun setLiveId(livedId: Long) {
        this.liveId = livedId
    }


    private fun updateFollowView(isFollowing: Boolean) {
        // One background color marks the following state and another marks the not-following
        // state, together with the label set below.
        val bgColor = if (isFollowing) "#d9d9d9" else "#ffbf37"
        findCachedViewById(LiveStreamIds.follow_bg_view)?.setBackgroundColor(Color.parseColor(bgColor))
        val stringId = if (isFollowing) LiveStreamResourceIds.subscribed_txt else LiveStreamResourceIds.subscribe_txt
        (findCachedViewById(LiveStreamIds.tv_follow) as TextView).text = AppInfo.getString(stringId)
    }

    /**
     * The same memoized lookup as in RecommandLiveItemView; ids that are not found are stored as
     * null and searched again.
     */
    fun findCachedViewById(@IdRes id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View>()
        }
        var cachedView: View? = viewCache!!.get(id)
        if (cachedView == null) {
            cachedView = findViewById(id)
            viewCache!![id] = cachedView
        }
        return cachedView
    }

    companion object {


        /**
         * This is the entry point FollowClickListener uses. It always sends a request, and the
         * direction comes from the view's current mIsFollow.
         */
        internal fun toggleFollow(view: WGLiveAnchorInfoView) {
            view.sendFollowRequest()
        }
    }
}
