package com.tencent.wegame.moment.community

import android.view.View
import app.request.ResponseCallback
import com.tencent.wegame.moment.MomentViewIds
import com.tencent.wegame.moment.community.protocol.GetGiftResponse
import retrofit2.Call

/**
 * Shows the gift row of the game community header when the game has gift packs, and hides it
 * when it has none or the request failed.
 */
class GiftResponseCallback(private val activity: GameCommunityActivity) : ResponseCallback<GetGiftResponse> {

    override fun onSuccess(call: Call<GetGiftResponse>, data: GetGiftResponse) {
        showGiftRow(data.isSuccess() && data.gift_list.isNotEmpty())
    }

    override fun onFailure(call: Call<GetGiftResponse>, code: Int, msg: String, t: Throwable) {
        showGiftRow(false)
    }

    private fun showGiftRow(show: Boolean) {
        if (activity.alreadyDestroyed()) {
            return
        }
        activity.contentView?.findViewById<View>(MomentViewIds.gift_layout)?.visibility = if (show) View.VISIBLE else View.GONE
    }
}
