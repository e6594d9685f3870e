/*
 * Binds each DevepInfo in devList to one row showing a round avatar, the nick, a type icon from
 * FeedHelper and the first game's description. A tap on the row opens that member's person page
 * through CoreRouter. setData only replaces the list that getItemCount and onBindViewHolder read;
 * it does not request a redraw itself.
 */
package com.tencent.wegame.moment.fmmoment

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.tencent.wegame.core.CoreRouter
import com.tencent.wegame.framework.common.adapter.BaseRecyclerAdapter
import com.tencent.wegame.framework.common.image.ImageLoader
import com.tencent.wegame.moment.R
import com.tencent.wegame.moment.fmmoment.helper.FeedHelper
import com.tencent.wegame.moment.fmmoment.models.DevepInfo

class DevMemberAdapter(mRecyclerView : RecyclerView) : BaseRecyclerAdapter<DevMemberViewHolder>(mRecyclerView) {

    /**
     * Starts empty, so getItemCount returns 0 until setData is called.
     */
    private var devList: List<DevepInfo> = emptyList()

    override fun getItemCount(): Int {

        return devList.size
    }

    fun setData(data: List<DevepInfo>) {
        // Keeps the caller's list object itself, so later changes to a mutable list passed in show
        // up on the next bind.
        devList = data
    }


    override fun onCreateItemViewHolder(parent: ViewGroup?, viewType: Int): DevMemberViewHolder {

        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // passed only so the layout params are resolved.
        val view = LayoutInflater.from(mContext).inflate(R.layout.layout_dev_member, parent, false)
        return DevMemberViewHolder(view)
    }

    override fun onBindViewHolder(holder: DevMemberViewHolder?, position: Int) {

        val devInfo = devList[position]
        holder?.itemView!!.apply {
            ImageLoader.with(mContext).load(devInfo.faceurl)
                    .placeholder(R.drawable.default_head_icon)
                    .error(R.drawable.default_head_icon)
                    .circleCrop()
                    .into(findViewById(R.id.dev_member_face))

            findViewById<TextView>(R.id.dev_member_name).text = devInfo.nick
            findViewById<ImageView>(R.id.dev_member_type).setImageResource(FeedHelper.getTypeIconRes(devInfo.type))
            val gameList = devInfo.dev_game_list
            // Only the first game is shown. A null or empty list hides the line. Both branches set
            // visibility because rows are recycled, and a row hidden for one member must be shown
            // again for the next.
            if (gameList != null && gameList.size > 0) {
                val devGame = gameList[0]
                findViewById<TextView>(R.id.dev_member_desc).visibility = View.VISIBLE
                findViewById<TextView>(R.id.dev_member_desc).text = devGame.desc
            } else {
                findViewById<TextView>(R.id.dev_member_desc).visibility = View.GONE
            }

            // Set again on every bind so the click captures this position's devInfo and not that
            // of an earlier occupant of the recycled view.
            setOnClickListener {
                CoreRouter.openPersonPage(mContext, devInfo.uid)

            }
        }
    }
}
