/*
 * Shows a load-more tip at the end of one area type's grid. Tapping it asks GetAreaListModel for
 * that area, starting at areaItemInfo.startIndex, and shows a frame animation instead of the tip
 * until the reply comes. A successful reply with areas passes the first one to notifyItemLoaded as
 * "LoadMoreArea". An empty reply hides this item, and a failure shows a toast. showLoading and
 * hideLoading act on the holder saved in bind, so bind must run before any load.
 */
package com.tencent.wegame.recommendpage.manager

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.Observer
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.guide.tips.tracker.free.booster.PUBGLite.R
import com.tencent.wegame.core.toast.NetErrorToast
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.gamelibrary.viewmodel.PageLoadViewModel
import com.tencent.wegame.recommendpage.manager.protocol.GetAreaListRequestBody
import com.tencent.wegame.recommendpage.manager.protocol.GetAreaListRsp
import com.tencent.wegame.recommendpage.manager.viewmodel.GetAreaListModel
import app.feed.core.FeedViewHolder
import lib.core.list.adapter.item.BaseAreaItem
import app.request.log.Logger

open class AreaMoreItem(context: Context, private val areaItemInfo: AreaMoreInfo) : BaseAreaItem<AreaMoreInfo>(context, areaItemInfo) {

    override fun getLayoutId(): Int {
        return R.layout.area_more_item
    }

    /**
     * Set in bind; while it is null, the loading helpers do nothing.
     */
    private var holder: FeedViewHolder? = null

    val tag: String = "AreaMoreItem"

    private fun showLoading() {
        val loadingAnimView = holder?.findViewById<ImageView>(R.id.more_loading_anim_view)
        val drawable = loadingAnimView?.drawable as? AnimationDrawable
        drawable?.start()
        loadingAnimView?.visibility = View.VISIBLE
        holder?.findViewById<View>(R.id.load_more_tip)?.visibility = View.INVISIBLE
    }

    private fun hideLoading() {
        val loadingAnimView = holder?.findViewById<ImageView>(R.id.more_loading_anim_view)
        val drawable = loadingAnimView?.drawable as? AnimationDrawable
        drawable?.stop()
        // Resets to the first frame, so the next start begins from there.
        drawable?.selectDrawable(0)
        loadingAnimView?.visibility = View.INVISIBLE
        holder?.findViewById<View>(R.id.load_more_tip)?.visibility = View.VISIBLE
    }

    private fun loadMore(holder: FeedViewHolder) {
        val req = GetAreaListRequestBody().apply {
            areaTypes.add(areaItemInfo.areaType)
            startIndex = areaItemInfo.startIndex
        }
        // The param is cast to a nullable Int, so a missing focusCount reaches the model as null.
        val model: PageLoadViewModel = GetAreaListModel(getParam("focusCount") as Int?)
        // The context must be a LifecycleOwner or this cast throws. The observer is attached
        // before load so it receives the reply.
        model.observe(context as LifecycleOwner, Observer<GetAreaListRsp> {
            hideLoading()
            if (it!!.isSuccess()) {
                if (!it.areas.isEmpty()) {
                    notifyItemLoaded("LoadMoreArea", it.areas[0])
                } else {
                    // No area came back, so the load-more row is hidden.
                    holder.itemView.visibility = View.GONE
                    Logger.error(tag, "loadMoreArea areaType:${areaItemInfo.areaType},startIndex:${areaItemInfo.startIndex} it.areas.isEmpty()")
                }
            } else {
                // Falls back to a local string when the server message is empty.
                NetErrorToast.show(if (TextUtils.isEmpty(it.errmsg)) AppInfo.getString(R.string.area_more_item) else it.errmsg)
            }
        })
        showLoading()
        model.load(req, true, false)
    }

    override fun bind(holder: FeedViewHolder, position: Int) {
        super.bind(holder, position)
        this.holder = holder
        holder.findViewById<View>(R.id.load_more_tip).setOnClickListener {
            loadMore(holder)
        }

        val margin = AreaGridHelper.getPadding(context)
        // Only the last item gets bottom padding of one grid divider. With isLastItem false the
        // bottom is 0 and only the sides get the grid padding.
        holder.itemView.setPadding(margin, 0, margin, if (areaItemInfo.isLastItem) context.resources.getDimensionPixelSize(R.dimen.area_grid_divider) else 0)
    }
}
