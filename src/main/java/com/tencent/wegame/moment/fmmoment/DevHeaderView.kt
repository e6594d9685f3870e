/*
 * Shows a header listing developers in a feed list. bindDevelopers stores the data it gets and
 * pushes it into the row's views once the row is bound, or at once if the row is already bound. An
 * empty or missing list hides the header and clears the member list; otherwise the count label and
 * the member adapter are filled.
 */
package com.tencent.wegame.moment.fmmoment

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import app.common.list.adapter.core.FeedItem
import app.feed.core.FeedViewHolder
import com.tencent.wegame.framework.common.decoration.SpaceItemDecoration
import com.tencent.wegame.moment.DimenResourceIds
import com.tencent.wegame.moment.LayoutResourceIds
import com.tencent.wegame.moment.MomentViewIds
import com.tencent.wegame.moment.fmmoment.models.DevepInfo

class DevHeaderView(context: Context, name: String) : FeedItem(context) {
    /**
     * Last list given; kept so onBindViewHolder can replay it when the row is bound or bound
     * again.
     */
    private var devList = listOf<DevepInfo>()
    /**
     * Null until the first bind; while it is null, bindDevelopers only stores the data.
     */
    private var headerView: View? = null
    private var adapter: DevMemberAdapter? = null
    override fun getLayoutId(): Int {
        return LayoutResourceIds.layout_dev_header
    }

    fun bindDevelopers(dataList: List<DevepInfo>?) {
        // Data that arrives before the first bind is stored; bind calls this again with it.
        devList = dataList ?: listOf()
        if (headerView == null)
            return
        if (devList?.isEmpty()!!) {
            headerView?.visibility = View.GONE
            adapter?.setData(ArrayList())
            adapter?.notifyDataSetChanged()
            return
        } else {
            headerView?.visibility = View.VISIBLE
        }
        val recyclerView = headerView!!.findViewById<RecyclerView>(MomentViewIds.dev_moment_member)
        // The adapter and the spacing decoration are created once per header, because creating
        // them on every call would add another decoration each time.
        if (adapter == null) {
            adapter = DevMemberAdapter(recyclerView)
            recyclerView.adapter = adapter
            var padding = context.resources.getDimensionPixelSize(DimenResourceIds.dev_member_pd)
            var paddingLeft = context.resources.getDimensionPixelSize(DimenResourceIds.dev_member_left)
            recyclerView.addItemDecoration(SpaceItemDecoration(padding, paddingLeft))
        }
        val mCountTv: TextView = headerView?.findViewById(MomentViewIds.dev_member_count)!!
        // The label is the count plus the 人 suffix, e.g. 3 developers give "3人".
        mCountTv?.text = (devList?.size.toString()) + "人"
        adapter?.setData(devList)
        adapter?.notifyDataSetChanged()

    }

    override fun onBindViewHolder(holder: FeedViewHolder, position: Int) {
        headerView = holder.itemView
        // Replays whatever list arrived before the row existed, or the empty default if none did.
        bindDevelopers(devList)
    }
}
