/*
 * A feed header item that shows a live room's anchor: avatar, name, game name and
 * streaming-platform icon. It gets its data from two setters. setChatRoomInfo stores the room, and
 * setAnchorInfo stores profile fields, falling back to the room's owner_pic and owner_name. Each
 * setter calls notifyItemChanged so the list binds the item again. Because the fallbacks read
 * chatRoomInfo at the moment setAnchorInfo runs, the room must be set first for them to apply.
 * Binding leaves the views untouched while there is no room info. Each field is applied only when
 * it is non-null.
 */
package com.tencent.wegame.moment.fmmoment

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.tencent.wegame.dslist.notifyItemChanged
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.common.image.ImageLoader
import com.tencent.wegame.framework.common.router.AppRouter
import com.tencent.wegame.moment.R
import com.tencent.wegame.moment.fmmoment.report.FeedExposeReporter
import com.tencent.wegame.service.business.LiveStreamServiceProtocol
import app.common.list.adapter.core.FeedItem
import app.feed.core.FeedViewHolder
import lib.base.service.core.ServiceManager
import org.jetbrains.anko.imageResource

class LiveAnchorHeader(context: Context, name: String) : FeedItem(context) {

    /**
     * ownerName, ownerPic and gameName stay null until setAnchorInfo runs, and that run makes all
     * three non-null.
     */
    private var ownerName: String? = null

    private var ownerPic: String? = null

    private var gameName : String? = null

    private var chatRoomInfo : ChatRoomInfo? = null


    override fun getLayoutId(): Int {
        return R.layout.layout_live_anchor_info_view
    }

    override fun onBindViewHolder(viewHolder: FeedViewHolder, position: Int) {

        viewHolder.itemView.apply {

            val avatar: ImageView = findViewById(R.id.iv_head)
            val anchorName: TextView = findViewById(R.id.tv_anchor_name)
            val platformIcon: ImageView = findViewById(R.id.platform_icon_view)
            val gameNameView: TextView = findViewById(R.id.tv_game_name)

            // This returns from onBindViewHolder itself, because apply is inline. With no room
            // info the views keep their layout defaults or whatever an earlier bind left.
            if (chatRoomInfo == null) {
                return
            }

            // ownerPic is null only before setAnchorInfo. After that it may be "", which is passed
            // to the loader, so the error placeholder is shown.
            avatar.applyIfNotNull(ownerPic) { head, url ->
                ImageLoader.with(this@LiveAnchorHeader.context).load(url)
                        .placeholder(R.drawable.default_head_icon)
                        .error(R.drawable.default_head_icon)
                        .centerCrop()
                        .circleCrop()
                        .into(head)
            }

            // text is already non-null here, so this only turns an empty name into an empty label.
            anchorName.applyIfNotNull(ownerName) { view, text ->
                if (text.isNullOrEmpty()) view.text = "" else view.text = text
            }

            // setAnchorInfo turns a null game name into "". A load without a profile, which passes
            // (null, null, null), therefore shows this default string.
            gameNameView.applyIfNotNull(gameName) { view, text ->
                if (text.isNullOrEmpty()) {
                    view.text = AppInfo.getString(R.string.live_header_adapter) // 没有设置游戏
                } else {
                    view.text = text
                }

                // 空点击处理是为了屏蔽其他地方的点击事件往下传
                view.setOnClickListener { }
            }

            // With no live_type the icon keeps its previous image; otherwise the
            // LiveStreamServiceProtocol service maps the type to an icon resource.
            platformIcon.applyIfNotNull(chatRoomInfo?.live_type) { view, liveType ->
                view.imageResource = ServiceManager.getService(LiveStreamServiceProtocol::class.java)
                        .getLivePlatformIconResId(liveType)
            }

            // A tgpid of 0 means no known user, so the tap does nothing. The cast needs the item's
            // context to be an Activity.
            avatar.setOnClickListener {
                chatRoomInfo?.tgpid?.toLong()?.let { tgpid ->
                    if (tgpid != 0L) {
                        //上报 点击进入主播个人主页数据
                        FeedExposeReporter.reportEvent("03012003")
                        AppRouter.getInstance()
                                .open(this@LiveAnchorHeader.context as Activity, "wegame://person_page?userId=$tgpid")
                    }
                }
            }
        }
    }

    /**
     * Example: with room owner_pic "a.png", the call setAnchorInfo(null, "", "n") leaves gameName
     * "", ownerPic "a.png" and ownerName "n". Without a room, each fallback becomes "".
     */
    fun setAnchorInfo(gameName: String?, ownerPic: String?, ownerName: String?) {
        this.gameName = gameName
        this.ownerPic = ownerPic

        if(this.gameName == null){
            this.gameName = ""
        }

        if (this.ownerPic.isNullOrEmpty()) {
            this.ownerPic = this@LiveAnchorHeader.chatRoomInfo?.owner_pic ?: ""
        }

        this.ownerName = ownerName
        if (this.ownerName.isNullOrEmpty()) {
            this.ownerName = this@LiveAnchorHeader.chatRoomInfo?.owner_name ?: ""
        }

        this@LiveAnchorHeader.notifyItemChanged()
    }

    fun setChatRoomInfo(chatRoomInfo : ChatRoomInfo?){
        this.chatRoomInfo = chatRoomInfo
        this@LiveAnchorHeader.notifyItemChanged()
    }

    // 扩展函数，如果接收者和arg2都非null，则执行block
    fun <T1, T2, R> T1?.applyIfNotNull(arg2: T2?, block: (T1, T2) -> R): R? {
        // Returns block's result, or null when either value is null, in which case block is not
        // called.
        return if (this != null && arg2 != null) {
            block(this, arg2)
        } else null
    }
}
