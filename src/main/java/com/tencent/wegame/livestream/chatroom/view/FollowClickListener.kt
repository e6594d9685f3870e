/*
 * Handles taps on the anchor view's follow button. A user who is not logged in is sent to the
 * login page and nothing else happens. A logged-in user's tap is reported first. Then, if
 * mIsFollow is already true, a confirmation dialog is shown; otherwise the follow request goes out
 * at once. The listener only reads state from the WGLiveAnchorInfoView it holds and leaves the
 * network call to WGLiveAnchorInfoView.toggleFollow.
 */
package com.tencent.wegame.livestream.chatroom.view

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ui.DialogBuilder
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.common.router.AppRouter
import com.tencent.wegame.livestream.LiveStreamReporter
import com.tencent.wegame.livestream.LiveStreamIds
import com.tencent.wegame.livestream.LiveStreamResourceIds
import com.tencent.wegame.livestream.Module

internal class FollowClickListener(private val anchorView: WGLiveAnchorInfoView) : View.OnClickListener {

    override fun onClick(v: View?) {
        val userManager = CoreContext.getWGAuthManager()
        // Returning right after opening the login page means no report and no follow request
        // happen for an unauthorized user.
        if (!userManager.isAuthorized) {
            AppRouter.getInstance().open(anchorView.context as Activity, anchorView.context.resources.getString(LiveStreamResourceIds.app_page_scheme) + "://app_login")
            return
        }
        anchorView.chatRoomInfo?.let {
            // The flag passed is the state the user is moving to: true when about to follow, false
            // when about to unfollow.
            LiveStreamReporter.reportFollowClick(it, Module.live_detail_portrait, !anchorView.mIsFollow)
        }
        // Only unfollowing asks for confirmation; following skips the dialog.
        if (anchorView.mIsFollow) {
            val builder = DialogBuilder.AlertDialogBuilder(anchorView.context)
            builder.setNegativeText(AppInfo.getString(LiveStreamResourceIds.common_cancel))//如果要自定义取消按钮的文字,直接这样设置就好了
            builder.setMessage(AppInfo.getString(LiveStreamResourceIds.w_g_live_anchor_info_view))
            builder.setPositiveListener(DialogInterface.OnClickListener { dialog, which ->
                builder.dismiss()
                // Confirming runs the same request path as the direct follow branch, and mIsFollow
                // decides the direction.
                WGLiveAnchorInfoView.toggleFollow(anchorView)
            })
            builder.setNegativeListener(DialogInterface.OnClickListener { dialog, which ->
                builder.dismiss()
                // Cancelling sends no request and leaves the follow button enabled so it can be
                // tapped again.
                anchorView.findCachedViewById(LiveStreamIds.follow_bg_view)?.isEnabled = true
            })
            builder.show()
        } else {
            WGLiveAnchorInfoView.toggleFollow(anchorView)
        }
    }
}
