/*
 * Callback of the gift-list request that rebuilds the gift row of the activity in place. A
 * successful response passes on its gift list, and a failed call or a failed result passes an
 * empty list. One method turns that list into views. It returns early when the activity is already
 * destroyed or has no gift row, so a late response never touches a closed screen.
 */
package com.tencent.wegame.moment.community

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.request.ResponseCallback
import com.tencent.wegame.framework.common.image.ImageLoader
import com.tencent.wegame.moment.MomentViewIds
import com.tencent.wegame.moment.community.protocol.GetGiftResponse
import retrofit2.Call

/**
 * Shows the gift row of the game community header, each gift pack with its icon and name, when
 * the game has gift packs, and hides it when it has none or the request failed.
 */
class GiftResponseCallback(private val activity: GameCommunityActivity) : ResponseCallback<GetGiftResponse> {

    override fun onSuccess(call: Call<GetGiftResponse>, data: GetGiftResponse) {
        showGiftRow(if (data.isSuccess()) data.gift_list else emptyList())
    }

    override fun onFailure(call: Call<GetGiftResponse>, code: Int, msg: String, t: Throwable) {
        showGiftRow(emptyList())
    }

    private fun showGiftRow(gifts: List<GetGiftResponse.GiftInfo>) {
        if (activity.alreadyDestroyed()) {
            return
        }
        val row = activity.contentView?.findViewById<ViewGroup>(MomentViewIds.gift_layout) ?: return
        // Old children are removed first, so a repeated response replaces the row instead of
        // adding to it.
        row.removeAllViews()
        // An empty list leaves the row GONE, holding only an empty container.
        row.visibility = if (gifts.isNotEmpty()) View.VISIBLE else View.GONE
        val list = LinearLayout(row.context)
        list.orientation = LinearLayout.HORIZONTAL
        list.gravity = Gravity.CENTER_VERTICAL
        // The icon side is 32dp in pixels; at density 3.0 that is 96 px, and the name then gets 24
        // px of padding before it and 48 px after it.
        val size = (row.resources.displayMetrics.density * 32).toInt()
        for (gift in gifts) {
            val icon = ImageView(row.context)
            list.addView(icon, LinearLayout.LayoutParams(size, size))
            ImageLoader.with(row.context).load(gift.gift_icon).into(icon)
            val name = TextView(row.context)
            name.text = gift.gift_name
            name.setPadding(size / 4, 0, size / 2, 0)
            list.addView(name)
        }
        // The whole strip is one horizontal LinearLayout, added as the row's only child, with its
        // width wrapping the content and its height filling the row.
        row.addView(list, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }
}
