/*
 * Handles a follow button click. It checks the inputs, ignores clicks while a request is pending,
 * and asks for confirmation before an unfollow. It then sets the button to the requested state
 * before the server answers and posts the request through FollowRequest. The inFlight flag is
 * shared between onFollowClick and the request callback inside requestFollow. On failure the
 * caller's FollowCallback receives the previous state, and restoring the button is left to that
 * caller.
 */
package com.tencent.wegame.moment.fmmoment.helper

import android.content.DialogInterface
import android.text.TextUtils
import android.widget.TextView
import com.tencent.wegame.core.ui.DialogBuilder
import com.tencent.wegame.core.toast.NetErrorToast
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.moment.MomentDrawableIds
import com.tencent.wegame.moment.MomentResourceIds
import com.tencent.wegame.moment.R_color
import com.tencent.wegame.service.business.FollowCallback
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textColorResource

/**
 * Serialises follow requests: while one is pending, further clicks are ignored; a cancelled
 * unfollow confirmation sends nothing and leaves the helper free.
 */
class FollowHelper {
    /**
     * True from the moment requestFollow starts until its network callback finishes; it is not set
     * while only the confirmation dialog is showing.
     */
    private var inFlight = false
    fun onFollowClick(
        view: TextView?,
        currentUserId: String?,
        followedUserId: String?,
        newFollowState: Boolean,
        callback: FollowCallback?
    ) {
        // A null view or an empty current or followed user id returns without touching the button
        // or sending anything.
        if (view == null || TextUtils.isEmpty(currentUserId) || TextUtils.isEmpty(followedUserId)) {
            return
        }
        if (inFlight) {
            return
        }
        if (!newFollowState) {
            // Unfollowing asks for confirmation first
            val builder = DialogBuilder.create(view?.getContext())
            builder.setMessage(AppInfo.getString(MomentResourceIds.center_fragment))
            // Confirming dismisses the dialog first and only then starts the request, so inFlight
            // is set at confirmation, not when the dialog opens.
            builder.setPositiveButton(
                AppInfo.getString(MomentResourceIds.ok),
                object : Object(), DialogInterface.OnClickListener {
                    public override fun onClick(di: DialogInterface, i1: Int) {
                        di.dismiss()
                        requestFollow(
                            view,
                            currentUserId,
                            followedUserId,
                            newFollowState,
                            callback
                        )
                    }
                })
            builder.setNegativeButton(
                AppInfo.getString(MomentResourceIds.common_cancel),
                DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
            builder.show()
        } else {
            requestFollow(view, currentUserId, followedUserId, newFollowState, callback)
        }
    }

    /**
     * Chooses text, text colour and background from one flag so the three always match;
     * requestFollow calls it with the requested state, not a confirmed one.
     */
    fun updateFollowButton(textView: TextView, currentFollowState: Boolean) {
        val textStr: String
        val textColor: Int
        val backgroundId: Int
        if (currentFollowState) {
            textStr = AppInfo.getString(MomentResourceIds.followed_txt)
            textColor = R_color.C5
            backgroundId = MomentDrawableIds.user_followed_button_bg
        } else {
            textStr = AppInfo.getString(MomentResourceIds.follows_txt)
            textColor = R_color.C8
            backgroundId = MomentDrawableIds.user_follow_button_bg
        }
        textView.setText(textStr)
        textView.textColorResource = textColor
        textView.setBackgroundResource(backgroundId)
    }

    private fun requestFollow(
        view: TextView, currentUserId: String?,
        followedUserId: String?, newFollowState: Boolean, callback: FollowCallback?
    ) {
        // Set when the request goes out; only the request callback clears it again.
        inFlight = true
        updateFollowButton(view, newFollowState)
        FollowRequest().postFollow(
            currentUserId, followedUserId, newFollowState,
            object : FollowCallback {
                public override fun onResult(code: Int, msg: String, state: Boolean) {
                    // Code 1 means success. Any other code shows the message and reports the
                    // opposite of the returned state. For example, an unfollow (state false) that
                    // fails reaches the caller as true, the state before the click.
                    if (code != 1) {
                        NetErrorToast.show(msg)
                        callback?.onResult(
                            code,
                            msg,
                            !state
                        )
                    } else {
                        callback?.onResult(code, msg, state)
                    }
                    // Cleared after the caller's callback in both branches, which lets the next
                    // click through.
                    inFlight = false
                }
            })
    }

}
