/*
 * Sends one network-only request per show() call. On a successful answer that says show, it
 * inflates a bubble and places it above the anchor view. Checks on the answer, the activity and
 * the anchor's window decide whether the bubble appears at all. The bubble stays until tapped.
 */
package com.tencent.wegame.livestream.home

import android.app.Activity
import android.support.annotation.Keep
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import app.request.NetworkRequestHelper
import app.request.ResponseCallback
import app.request.ResultResponse
import app.request.log.Logger
import app.request.policy.CachePolicy
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.livestream.R
import retrofit2.Call
import retrofit2.http.POST

@Keep
interface LiveTabRedPointService {
    @POST("live/tab/red_point")
    fun query(): Call<LiveTabRedPointResponse>
}

/**
 * show: whether the live tab has something new; text: what the bubble says.
 */
@Keep
class LiveTabRedPointResponse : ResultResponse() {
    /**
     * Defaults to false, so an answer without the field shows nothing.
     */
    var show: Boolean = false
    var text: String = ""
}

/**
 * Asks the server whether the live tab has something new and, when it has, shows its text in a
 * bubble above the tab's view until the bubble is tapped.
 */
object TabRedPointHelper {
    private const val TAG = "TabRedPointHelper"

    /**
     * Lets Java callers call show without the object's INSTANCE.
     */
    @JvmStatic
    fun show(activity: Activity, anchorView: View) {
        val call = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE)
                .create(LiveTabRedPointService::class.java)
                .query()
        // NetworkOnly skips any cached answer, so each call asks the server.
        NetworkRequestHelper.execute(call, CachePolicy.NetworkOnly, object : ResponseCallback<LiveTabRedPointResponse> {
            override fun onSuccess(call: Call<LiveTabRedPointResponse>, data: LiveTabRedPointResponse) {
                Logger.info(TAG, "[show] result=${data.result} show=${data.show}")
                // The bubble needs a live activity and an anchor attached to a window. A
                // PopupWindow shown over a view without a window token fails.
                if (!data.isSuccess() || !data.show || activity.isFinishing || anchorView.windowToken == null) {
                    return
                }
                showBubble(activity, anchorView, data.text)
            }

            override fun onFailure(call: Call<LiveTabRedPointResponse>, code: Int, msg: String, t: Throwable) {
                // Failures are only logged; no bubble is shown.
                Logger.error(TAG, "[show] code=$code msg=$msg")
            }
        })
    }

    private fun showBubble(activity: Activity, anchorView: View, text: String) {
        val view = LayoutInflater.from(activity).inflate(R.layout.layout_live_tab_red_point, null)
        view.findViewById<TextView>(R.id.tips).text = text
        // A new PopupWindow is made for each call; calling show twice can put two bubbles on
        // screen.
        val popup = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        view.setOnClickListener { popup.dismiss() }
        // Measured before showing so its width and height can place it.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val location = IntArray(2)
        anchorView.getLocationInWindow(location)
        // Centres the bubble horizontally on the anchor, with its bottom on the anchor's top. For
        // an anchor at (100, 500) with width 200 and a bubble of 80 by 40, the bubble goes to
        // (160, 460).
        popup.showAtLocation(anchorView, Gravity.NO_GRAVITY,
                location[0] + (anchorView.width - view.measuredWidth) / 2,
                location[1] - view.measuredHeight)
    }
}
