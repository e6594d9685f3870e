/*
 * Shows an operations or activity entry with a cover, a title and an optional label. It is built
 * for JSON entries whose layout_type is "3". onItemClick picks the target from the entity's jump
 * URL. A web address is wrapped into the app's web page route, and any other string goes to
 * JumpHelper unchanged. The click is reported whether or not the jump is blocked.
 */
package com.tencent.wegame.main.feeds.cards

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.tencent.wegame.core.util.JumpHelper
import com.tencent.wegame.feeds.item.FeedViewType
import com.tencent.wegame.main.feeds.IdRes2
import com.tencent.wegame.main.feeds.LayoutRes2
import com.tencent.wegame.main.feeds.entity.OperateAcitiveFeedsEntity
import com.google.gson.JsonObject
import app.feed.core.FeedViewHolder

@FeedViewType(
    viewDataEntityClazz = JsonObject::class,
    viewDataEntityParamName = "layout_type",
    viewDataEntityParamValue = "3"
)
open class OperateActiveItem(context: Context, dataEntity: OperateAcitiveFeedsEntity) : BaseFeedCard<OperateAcitiveFeedsEntity>(context, dataEntity) {

    override fun getLayoutId() = LayoutRes2.operator_active_view_layout

    override fun onItemClick() {
        if (!isJumpBlocked()) {
            val jumpUrl = dataEntity.operateAcitiveInfo?.jumpUrl ?: ""
            // Matches both http and https. Anything else, including an empty or missing URL, is
            // passed to JumpHelper as it is.
            if (jumpUrl.startsWith("http")) {
                val url = dataEntity.operateAcitiveInfo?.jumpUrl ?: ""
                // The URL is encoded, so its own query parameters stay inside the url parameter.
                JumpHelper.open(context, "wegame://web?url=${Uri.encode(url)}&actionBar=1")
            } else {
                JumpHelper.open(context, jumpUrl)
            }
        }
        reportClick()
    }

    override fun bindViewHolder(holder: FeedViewHolder, position: Int) {
        val operateInfo = dataEntity.operateAcitiveInfo
        val cover = operateInfo?.contentCover
        val coverImage = holder.itemView.findViewById<View>(IdRes2.coverImage)
        loadCover(cover, coverImage)
        // A missing title is shown as empty text, so a reused view does not keep the previous
        // title.
        holder.itemView.findViewById<TextView>(IdRes2.title).text = operateInfo?.title ?: ""
        // An empty label clears the previous text when the holder is recycled.
        if (!TextUtils.isEmpty(operateInfo?.label)) {
            holder.itemView.findViewById<TextView>(IdRes2.operation_flag).text =
                operateInfo?.label
        } else {
            holder.itemView.findViewById<TextView>(IdRes2.operation_flag).text = ""
        }
    }
}
