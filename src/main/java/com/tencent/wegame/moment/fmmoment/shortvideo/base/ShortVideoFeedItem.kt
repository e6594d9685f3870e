/*
 * Binds a short-video feed entry to its list row and wires the row's clicks to the player
 * provider, the router and the praise manager. A full bind sets the shared fields (momentContext,
 * itemView, playerContainerView, position), fills in the title, owner header, counters and
 * content, and attaches listeners. The listeners and onClick read those fields, so they depend on
 * a full bind having run first. A payload bind that carries a CommentDisplay event refreshes only
 * the like or comment counter. A ShortVideoBaseItem is stored on the row view under the
 * list_autoplay tag, where autoplay code can find it.
 */
package com.tencent.wegame.moment.fmmoment.shortvideo.base

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.tencent.wegame.moment.util.ScreenUtils
import com.tencent.wegame.emoji.EmojiHelper
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.common.image.ImageLoader
import com.tencent.wegame.framework.common.router.AppRouter
import com.tencent.wegame.framework.common.util.StringUtils
import com.tencent.wegame.framework.moment.FeedContext
import com.tencent.wegame.framework.moment.model.CommentDisplay
import com.tencent.wegame.framework.moment.praise.PraiseManager
import com.tencent.wegame.framework.moment.span.SpanTouchListeners
import com.tencent.wegame.moment.LayoutResourceIds
import com.tencent.wegame.moment.MomentDrawableIds.default_head_icon
import com.tencent.wegame.moment.MomentDrawableIds.feed_great_icon
import com.tencent.wegame.moment.MomentDrawableIds.feed_greated_icon
import com.tencent.wegame.moment.MomentResourceIds.app_page_scheme
import com.tencent.wegame.moment.MomentResourceIds.comment_txt
import com.tencent.wegame.moment.MomentResourceIds.d_n_f_career_controller
import com.tencent.wegame.moment.MomentResourceIds.share_base_view_controller
import com.tencent.wegame.moment.MomentViewIds.feed_content
import com.tencent.wegame.moment.MomentViewIds.feed_title_icon
import com.tencent.wegame.moment.MomentViewIds.feed_title_name
import com.tencent.wegame.moment.MomentViewIds.great_num
import com.tencent.wegame.moment.MomentViewIds.list_autoplay
import com.tencent.wegame.moment.MomentViewIds.play_icon
import com.tencent.wegame.moment.MomentViewIds.player_container_view
import com.tencent.wegame.moment.MomentViewIds.reply_num
import com.tencent.wegame.moment.MomentViewIds.tv_title
import com.tencent.wegame.moment.fmmoment.FeedVideoController
import com.tencent.wegame.moment.fmmoment.helper.FeedHelper
import com.tencent.wegame.moment.fmmoment.helper.LikeEventCallback
import com.tencent.wegame.moment.fmmoment.models.FeedBean
import com.tencent.wegame.moment.fmmoment.models.FeedUgcBean
import com.tencent.wegame.moment.fmmoment.report.FeedExposeReporter
import com.tencent.wegame.moment.fmmoment.shortvideo.PlayerProvider
import com.tencent.wegame.player.PlayerType2
import lib.common.list.adapter.item.BaseItem
import app.feed.core.FeedViewHolder

/**
 * The item is its own click listener, but bindOwnerInfo registers it only on the like counter. The
 * other views get lambdas.
 */
abstract class ShortVideoFeedItem(context: Context, item: FeedBean) : BaseItem<FeedBean>(context, item), View.OnClickListener {
    /**
     * Set on every full bind from the adapter's context data. Reading it before the first bind
     * throws UninitializedPropertyAccessException.
     */
    protected lateinit var momentContext: FeedVideoController
    private lateinit var playerContainerView: ViewGroup
    private lateinit var itemView: ViewGroup

    /**
     * Ignores clicks when there is no bean or when the owner uid is null or 0, because the elvis
     * operator binds tighter than ==.
     */
    override fun onClick(v: View?) {
        when {
            bean == null -> return
            bean.owner_info?.uid ?: 0 == 0 -> return
            // Puts the bean on the host under "MomentCommentClickEvent", then reports the click
            // with the game id, iid and list position.
            v?.id == reply_num -> {
                momentContext.host.putExtra("MomentCommentClickEvent", mapOf("feedBean" to bean))
                FeedExposeReporter.reportEvent("02002027", "${bean.game_id}", "${bean.iid}", "${momentContext.position}")
            }
            v?.id == great_num -> {
                val view = v.findViewById<TextView>(great_num)
                // The tag holds can_great, written by bindGreatNum before this listener is
                // attached, so the cast finds an Int. Worked example: tag 1 gives isPraise false,
                // so praise receives true as its third argument.
                val isPraise = ((view.tag as Int) != 1)

                PraiseManager.getInstance().praise("1",
                        bean.iid, !isPraise, bean.can_great == 0, bean.great_num,
                        mapOf("userId" to momentContext.userId), LikeEventCallback())

                FeedExposeReporter.reportEvent("02002026", "${bean.game_id}", "${bean.iid}","${momentContext.position}")
            }
        }
    }

    override fun getLayoutId(): Int {
        return LayoutResourceIds.short_video_item_view
    }

    /**
     * 当前item的位置
     */
    private var position = -1

    /**
     * Full bind. The fields must be assigned before any listener below runs, because every
     * listener reads them.
     */
    override fun onBindViewHolder(viewHolder: FeedViewHolder, position: Int) {
        super.onBindViewHolder(viewHolder, position)
        itemView = (viewHolder.itemView as ViewGroup)
        this.position = position
        momentContext = getContextData(FeedContext.themeKey) as FeedVideoController
        playerContainerView = viewHolder.findViewById(player_container_view)


        // A new ShortVideoBaseItem is built on each bind and replaces the previous list_autoplay
        // tag on the recycled row.
        val shortVideoBaseItem = ShortVideoBaseItem(this.position, itemView, viewHolder, bean, playerContainerView, context, this)
        itemView.setTag(list_autoplay, shortVideoBaseItem)
        viewHolder.findViewById<ImageView>(play_icon).setOnClickListener {
            // Prefers the vid with the YOUTUBE player type. When the vid is empty, it falls back
            // to the video URL with TXCLOUD. A non-UGC bean resolves both to "". The player the
            // provider returns for that pair is stopped before autoplay is requested.
            resolveVideoId().let { videoId ->
                var videoURL = videoId
                var type = PlayerType2.YOUTUBE
                when {
                    TextUtils.isEmpty(videoURL) -> {
                        videoURL = resolveVideoUrl()
                        type = PlayerType2.TXCLOUD
                    }
                }
                getShortPlayerProvider().createPlayer(type, videoURL)?.stop()
            }
            shortVideoBaseItem.requestAutoPlay()
        }

        // When no video info (or title) can be built, the title falls back to a fixed string
        // resource.
        viewHolder.findViewById<TextView>(tv_title).text = (shortVideoBaseItem.getOrBuildVideoInfo()?.videoTitle
                ?: AppInfo.getString(d_n_f_career_controller))

        // Runs before the feed_content listener below. That later listener replaces the
        // detail-page listener bindOwnerInfo sets, so only the one carrying the play position
        // stays active.
        bindOwnerInfo(viewHolder, bean)

        // 点击内容跳转到详情页
        viewHolder.findViewById<TextView>(feed_content).setOnClickListener {
            // Appends the current play position to the detail-page link. It falls back to 0 when
            // the provider returns no player for a null type and empty URL.
            AppRouter.getInstance().open(context as Activity, context.resources.getString(app_page_scheme) + "://moment_detail?iid="
                    + bean.iid
                    + "&jumptolist=0" + "&position=" + (getShortPlayerProvider().createPlayer(null, "")?.getPlayPostion() ?: 0L))
        }

    }

    /**
     * 点赞或评论事件只刷新对应的数字，其他情况整体重新绑定
     */
    override fun onBindViewHolder(holder: FeedViewHolder, position: Int, list: MutableList<Any>?) {
        // Only the first payload element is inspected. Worked example: a payload of
        // [CommentDisplay with eventName "MomentLikeEventEx"] rebinds only the like counter. Any
        // non-CommentDisplay first element, or an unknown event name, falls back to a full bind.
        if (list.isNullOrEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            when (val event = list[0] as? CommentDisplay) {
                null -> {
                    onBindViewHolder(holder, position)
                }
                else -> {
                    when {
                        TextUtils.equals(event.eventName, "MomentLikeEventEx") -> bindGreatNum(holder, bean.can_great, bean.great_num)
                        TextUtils.equals(event.eventName, "MomentCommentEventEx") -> bindCommentNum(holder, bean.comm_num)
                        else -> onBindViewHolder(holder, position)
                    }
                }
            }
        }
    }

    /**
     * canGreat 1 selects feed_great_icon and any other value selects feed_greated_icon. The value
     * is also stored as the tag that onClick reads to decide the praise direction.
     */
    private fun bindGreatNum(viewHolder: FeedViewHolder, canGreat: Int, greatNum: Int) {
        val like = viewHolder.findViewById<TextView>(great_num)
        like.text = StringUtils.format(greatNum, AppInfo.getString(share_base_view_controller))
        like.setCompoundDrawablesWithIntrinsicBounds(when (canGreat) {
            1 -> feed_great_icon
            else -> feed_greated_icon
        }, 0, 0, 0)
        like.tag = canGreat
    }

    private fun bindCommentNum(viewHolder: FeedViewHolder, commNum: Int) {
        val comment = viewHolder.findViewById<TextView>(reply_num)
        comment.text = StringUtils.format(commNum, AppInfo.getString(comment_txt))
    }

    /**
     * Loads the avatar with a placeholder. It draws the owner-type icon at the end of the nickname
     * with 3 dp padding, then binds both counters before attaching their listeners.
     */
    private fun bindOwnerInfo(viewHolder: FeedViewHolder, bean: FeedBean) {
        ImageLoader.DisplayRequest.from(ImageLoader.with(context).load(bean.owner_info?.picurl).placeholder(default_head_icon))
                .into(viewHolder.findViewById(feed_title_icon))

        val icon = FeedHelper.getTypeIconRes(bean.owner_info?.type)
        viewHolder.findViewById<TextView>(feed_title_name).run {
            setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0)
            compoundDrawablePadding = ScreenUtils.dpToPx(context, 3f)
            text = bean.owner_info?.nick
        }
        bindGreatNum(viewHolder, bean.can_great, bean.great_num)
        bindCommentNum(viewHolder, bean.comm_num)
        viewHolder.findViewById<TextView>(great_num).setOnClickListener(this)

        viewHolder.findViewById<TextView>(reply_num).setOnClickListener {
            // Opens the comment dialog through a Uri.Builder, which encodes each query value. The
            // uid falls back to "0" when owner info is absent, and type is always "2".
            AppRouter.getInstance().open(context as Activity, Uri.Builder()
                    .scheme(context.getString(app_page_scheme))
                    .authority("dialog_comment")
                    .appendQueryParameter("gameId", "${bean.game_id}")
                    .appendQueryParameter("iid", bean.iid)
                    .appendQueryParameter("uid", "${bean.owner_info?.uid ?: "0"}")
                    .appendQueryParameter("comment_num", "${bean.comm_num}")
                    .appendQueryParameter("hot_comm_num", "${bean.hot_comm_num}")
                    .appendQueryParameter("type", "2").build().toString())
        }

        // 点击内容跳转到详情页
        viewHolder.findViewById<TextView>(feed_content).setOnClickListener {
            // When called from the full bind, this listener is overwritten by the one set
            // afterwards in onBindViewHolder.
            AppRouter.getInstance().open(context as Activity, context.resources.getString(app_page_scheme) + "://moment_detail?iid=" + bean.iid)
        }
    }

    fun bindContent(viewHolder: FeedViewHolder, content: CharSequence?) {
        // Null or empty content hides the view, so the !! below only runs on non-empty text.
        if (TextUtils.isEmpty(content)) {
            viewHolder.setVisibility(feed_content, View.GONE)
        } else {
            val tv = viewHolder.findViewById<TextView>(feed_content)
            EmojiHelper.setEmojiText(context, tv, content!!)
            tv.setOnTouchListener(SpanTouchListeners.create())
            viewHolder.setVisibility(feed_content, View.VISIBLE)
        }
    }

    /**
     * Only a FeedUgcBean yields a value, and it comes through a string template. Every other bean
     * returns "", which sends the play click down the URL branch.
     */
    private fun resolveVideoId(): String = bean.let { fb ->
        return@let when (fb) {
            is FeedUgcBean -> {
                "${fb.ugc?.video?.vid}"
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Same shape as resolveVideoId, but reads the UGC video URL instead of the vid.
     */
    private fun resolveVideoUrl(): String = bean.let { fb ->
        return@let when (fb) {
            is FeedUgcBean -> {
                "${fb.ugc?.video?.video_url}"
            }
            else -> {
                ""
            }
        }
    }

    fun getShortPlayerProvider(): PlayerProvider {
        // The cast throws when the adapter has no "short_player_provider" context data or when it
        // holds another type.
        return getContextData("short_player_provider") as PlayerProvider
    }
}
