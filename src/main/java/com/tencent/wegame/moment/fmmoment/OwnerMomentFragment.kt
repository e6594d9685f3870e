/*
 * Shows a user's own moment feed built on BaseMomentFragment. Its refreshChildren callback scrolls
 * to the top and reloads. When the fragment becomes visible, the context data has "head_type" 1,
 * the viewer is the owner and a non-zero game id is known, it adds a floating publish button to
 * the root FrameLayout once. onDestroyView clears that button so the next view gets a new one.
 */
package com.tencent.wegame.moment.fmmoment

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.tencent.wegame.moment.util.ScreenUtils
import com.tencent.wegame.framework.common.router.AppRouter
import com.tencent.wegame.framework.common.view.ClickListener
import com.tencent.wegame.moment.MomentDrawableIds
import com.tencent.wegame.moment.MomentMainFragment
import com.tencent.wegame.moment.MomentResourceIds
import com.tencent.wegame.moment.util.JsonHelper

open class OwnerMomentFragment : BaseMomentFragment(), MomentMainFragment.MomentMainCallback, ContextDataSetter {
    private var publishButton: ImageView? = null
    override fun refreshChildren() {
        scrollToTopAndRefresh()
    }

    override fun setupAutoPlay() {
        super.setupAutoPlay()
        val recyclerView = refreshableRecyclerView.recyclerView
        // Child views of the feed list cannot take focus, so the RecyclerView keeps it itself.
        recyclerView.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
    }

    override fun onVisible() {
        super.onVisible()
        // A missing "head_type" counts as 0, so no button is added.
        if ((getContextData<Int>("head_type") ?: 0) == 1) {
            val parent = rootView as? FrameLayout?
            var publish = publishButton

            // The viewer's id comes from computeAvailableHeight; a null result gives 0, which
            // never equals a non-zero ownerId.
            val userId = this.computeAvailableHeight()?.userId ?: 0L
            val ownerId: Long = getContextData("ownerId")

            // The game id comes from context data first; if it is absent, the "info" JSON string
            // is parsed as ChatRoomInfo and its gameid is used.
            var gameId = getContextData<Any>("gameId") as? Long?

            val infoStr = getContextData<Any>("info") as? String?
            if (gameId == null && infoStr != null) {
                val info: ChatRoomInfo? = JsonHelper.fromJson(infoStr, ChatRoomInfo::class.java)
                gameId = info?.gameid?.toLong()
            }
            // Only the owner viewing their own page gets the publish button
            if (publish == null && parent != null && ownerId != 0L &&
                    ownerId == userId) {
                // The publish route needs a game id, so no button is made when it is null or 0.
                if (gameId != null && gameId != 0L) {
                    publishButton = ImageView(this.context)
                    publish = publishButton
                    publish?.setBackgroundResource(MomentDrawableIds.moment_publish_selector)
                    // Anchored at the bottom right, 15dp above the bottom edge and 16dp in from
                    // the right.
                    val layoutParams = FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    layoutParams.gravity = Gravity.BOTTOM or Gravity.RIGHT
                    layoutParams.bottomMargin = ScreenUtils.dpToPx(context, 15f)
                    layoutParams.rightMargin = ScreenUtils.dpToPx(context, 16f)


                    parent.addView(publish, layoutParams)
                    publish?.setOnClickListener(object : ClickListener() {
                        override fun onClicked(v: View?) {
                            // Uses the gameId worked out when the button was created, not a later
                            // value.
                            gameId?.let {
                                AppRouter.getInstance().open(this@OwnerMomentFragment.activity, "${this@OwnerMomentFragment.context?.resources?.getString(MomentResourceIds.app_page_scheme)}://publish_moment?game_id=$it&confirm_login=1")
                            }
                        }
                    })
                }

            }
        }


    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The old button belonged to the destroyed root, and clearing it lets onVisible add a
        // fresh one to the next view.
        publishButton = null
    }

}
