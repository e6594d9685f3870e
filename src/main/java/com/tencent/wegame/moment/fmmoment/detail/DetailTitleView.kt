/*
 * Fills the user header of a feed's detail page with the avatar, name, identity tag and info text,
 * plus a follow button for other users' feeds or an exposure count for the viewer's own. bindFeed
 * stores the feed and wires the click listeners. onClick either opens the owner's profile or sends
 * a follow request whose answer comes back through FollowResultCallback. The follow button's tag
 * holds its current state and is shared by bindFeed, onClick, the callback and the
 * USER_FOLLOW_SUCCESS handler. userFollowEvent only receives events between registerEvents and
 * unregisterEvents.
 */
package com.tencent.wegame.moment.fmmoment.detail

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.common.image.ImageLoader
import com.tencent.wegame.framework.common.view.IdentityTag
import com.tencent.wegame.framework.resource.IdentityIcon
import com.tencent.wegame.moment.fmmoment.helper.FeedHelper
import com.tencent.wegame.moment.fmmoment.helper.FollowHelper
import com.tencent.wegame.moment.fmmoment.info.BaseInfoProvider
import com.tencent.wegame.moment.fmmoment.info.ViewsInfoProvider
import com.tencent.wegame.moment.fmmoment.models.FeedBean
import com.tencent.wegame.moment.LayoutResourceIds
import com.tencent.wegame.moment.MomentDrawableIds
import com.tencent.wegame.moment.MomentResourceIds
import com.tencent.wegame.moment.MomentViewIds
import com.tencent.wegame.service.business.FollowCallback
import com.tencent.wegame.eventbus.EventBus
import com.tencent.wegame.eventbus.Topic
import com.tencent.wegamex.service.business.SessionServiceProtocol
import lib.base.service.core.ServiceManager

/**
 * 详情页标题
 */
class DetailTitleView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet) : ConstraintLayout(context, attrs), View.OnClickListener {

    /**
     * The feed last passed to bindFeed. It is null until then, and onClick ignores clicks while it
     * is null.
     */
    private var feed: FeedBean? = null

    init {
        // The layout is attached to this view (attachToRoot is true), so the findViewById calls
        // below find its children.
        LayoutInflater.from(context).inflate(LayoutResourceIds.item_moment_userinfo, this, true)
    }

    fun bindFeed(feedBean: FeedBean) {
        feed = feedBean

        // Loads the owner's avatar cropped to a circle, with the default head icon as both the
        // placeholder and the error image.
        ImageLoader.with(context).load(feed?.owner_info?.picurl)
                .placeholder(MomentDrawableIds.default_head_icon)
                .error(MomentDrawableIds.default_head_icon)
                .build()
                .circleCrop()
                .into(findViewById<ImageView>(MomentViewIds.feed_title_icon))

        findViewById<ImageView>(MomentViewIds.feed_title_icon).setOnClickListener(this)
        // The name comes from the feed's "userName" extra rather than owner_info. A missing extra
        // casts to null and leaves the name empty.
        findViewById<TextView>(MomentViewIds.feed_title_name).text = feed?.getExtra("userName") as CharSequence?
        findViewById<TextView>(MomentViewIds.feed_title_name).setOnClickListener(this)
        findViewById<TextView>(MomentViewIds.feed_title_follow).setOnClickListener(this)
        // The feed is the viewer's own when the session user id equals the owner's uid.
        // TextUtils.equals treats two nulls as equal.
        val isMine = TextUtils.equals(ServiceManager.getService(SessionServiceProtocol::class.java).userId(), feed?.owner_info?.uid)
        if (isMine) {
            findViewById<TextView>(MomentViewIds.feed_title_expose).visibility = View.VISIBLE
            // On the viewer's own feed, expose_num is shown through the views_num format (0 when
            // the feed has none), and the follow button is hidden.
            findViewById<TextView>(MomentViewIds.feed_title_expose).text =
                    AppInfo.getFormattedString(
                            com.tencent.wegame.moment.MomentResourceIds.views_num,
                            feed?.expose_num ?: 0
                    )
            findViewById<TextView>(MomentViewIds.feed_title_follow).visibility = View.GONE
        } else {
            findViewById<TextView>(MomentViewIds.feed_title_follow).visibility = View.VISIBLE
            findViewById<TextView>(MomentViewIds.feed_title_expose).visibility = View.GONE
            // A missing status counts as 0, which means not following. Any non-zero status counts
            // as following.
            val status = feed?.owner_info?.status ?: 0
            val isFollowing = status != 0
            val feeHelper = FollowHelper()
            feeHelper.updateFollowButton(findViewById(MomentViewIds.feed_title_follow), isFollowing)
            // The tag holds the button's current follow state, which onClick reads and the
            // request's answer sets.
            findViewById<TextView>(MomentViewIds.feed_title_follow).tag = isFollowing
        }
        val identityBean = feed?.owner_info?.title_show
        // The tag is shown only for a valid title_show. Its size and url are read from icons[0],
        // so a valid bean must have at least one icon.
        if (identityBean != null && identityBean.isValidate) {
            findViewById<IdentityTag>(MomentViewIds.feed_title_identity).visibility = View.VISIBLE
            findViewById<IdentityTag>(MomentViewIds.feed_title_identity)
                    .bindIdentity((identityBean.icons[0] as IdentityIcon).width,
                            (identityBean.icons[0] as IdentityIcon).hight,
                            (identityBean.icons[0] as IdentityIcon).url,
                            identityBean.value,
                            identityBean.num_type)
        } else {
            // Hiding, clearing the background and resetting the tag keeps no identity from an
            // earlier bindFeed call visible.
            findViewById<IdentityTag>(MomentViewIds.feed_title_identity).visibility = View.GONE
            findViewById<IdentityTag>(MomentViewIds.feed_title_identity).background = null
            findViewById<IdentityTag>(MomentViewIds.feed_title_identity).reset()
        }

        // The info line is built by ViewsInfoProvider from the whole feed.
        val infoProvider: BaseInfoProvider = ViewsInfoProvider()
        val info = infoProvider.buildInfoText(feedBean)
        findViewById<TextView>(MomentViewIds.feed_title_desc).text = info
    }

    override fun onClick(v: View?) {
        // Clicks do nothing until a feed with owner_info is bound, which keeps the owner_info!!
        // calls below from failing.
        feed?.owner_info ?: return
        when (v?.id) {
            MomentViewIds.feed_title_icon,
            MomentViewIds.feed_title_name -> {
                val uid = feed!!.owner_info!!.uid
                // An empty or null uid opens no profile.
                if (TextUtils.isEmpty(uid)) {
                    return
                }
                val context = context
                FeedHelper.openUser(context, uid)
            }

            MomentViewIds.feed_title_follow -> {
                val userId = ServiceManager.getService(SessionServiceProtocol::class.java).userId()
                // A missing or non-Boolean tag counts as not following, so the click then asks to
                // follow.
                val isFollowing = v?.tag as? Boolean ?: false
                v as TextView
                // The tag is left as it is until FollowResultCallback sets it from the request's
                // answer, so a cancelled unfollow confirmation leaves it unchanged.
                val followHelper = FollowHelper()
                // Requests the opposite of the tag's state: passing true asks to follow, and
                // passing false asks to unfollow.
                followHelper.onFollowClick(
                        v,
                        userId,
                        feed!!.owner_info!!.uid,
                        !isFollowing,
                        FollowResultCallback(v)
                )
            }
        }
    }

    /**
     * Receives USER_FOLLOW_SUCCESS events from the bus. The payload must carry a Boolean
     * "isFollow" and a String "userId", otherwise the event is ignored.
     */
    @Topic(topic = "USER_FOLLOW_SUCCESS")
    fun userFollowEvent(data: Map<String, Any>) {
        val isFollow = data["isFollow"] as? Boolean ?: return
        val userId = data["userId"] as? String ?: return

        var followView = findViewById<TextView>(MomentViewIds.feed_title_follow)
        // A hidden follow button, as on the viewer's own feed, is left unchanged.
        if (followView.visibility != View.VISIBLE) {
            return
        }
        val uid = feed?.owner_info?.uid
        // Only events about this feed's owner update the button and its tag.
        if (!TextUtils.equals(uid, userId)) {
            return
        }
        val followHelper = FollowHelper()
        followHelper.updateFollowButton(followView, isFollow)
        followView.tag = isFollow
    }

    /**
     * Takes the answer to one follow request for the given button. With a null view, the result is
     * dropped.
     */
    class FollowResultCallback(private val view: TextView?) : FollowCallback {

        override fun onResult(code: Int, msg: String, isFollow: Boolean) {
            // Code 1 leaves the optimistic button state from the request as it is; any other code
            // shows the isFollow value passed back. The tag takes the passed-back value either way.
            view?.tag = isFollow
            if (code != 1 && view != null) {
                val feedHelper = FollowHelper()
                feedHelper.updateFollowButton(view, isFollow)
            }
        }

    }

    /**
     * Pair this with unregisterEvents so the view stops receiving USER_FOLLOW_SUCCESS events.
     */
    fun registerEvents() {
        EventBus.getInstance().register(this)
    }

    fun unregisterEvents() {
        EventBus.getInstance().unregister(this)
    }

}
