/*
 * Header section of a feed card that shows the owner's avatar, name, identity tag, view and
 * exposure texts, a follow button and a more-menu button. bind stores the bean and picks an info
 * provider for it, and that provider then drives the menu config, the description texts and
 * whether the follow button appears. One click handler serves all five tappable views: the menu
 * button opens MoreMenuHelper, the avatar, name and identity open the owner's profile, and follow
 * goes through FollowHelper with a callback that writes the new status back to the bean. Each
 * branch reports its own event with game id, item id and position.
 */
package com.tencent.wegame.moment.fmmoment.sections

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.tencent.wegame.framework.common.image.ImageLoader
import com.tencent.wegame.framework.common.view.IdentityTag
import com.tencent.wegame.framework.moment.section.SectionView
import com.tencent.wegame.framework.resource.IdentityBean
import com.tencent.wegame.framework.resource.IdentityIcon
import com.tencent.wegame.moment.LayoutResourceIds
import com.tencent.wegame.moment.MomentDrawableIds
import com.tencent.wegame.moment.MomentViewIds
import com.tencent.wegame.moment.fmmoment.FeedVideoController
import com.tencent.wegame.moment.fmmoment.helper.FeedHelper
import com.tencent.wegame.moment.fmmoment.helper.FollowHelper
import com.tencent.wegame.moment.fmmoment.helper.MoreMenuContext
import com.tencent.wegame.moment.fmmoment.helper.MoreMenuHelper
import com.tencent.wegame.moment.fmmoment.info.BaseInfoProvider
import com.tencent.wegame.moment.fmmoment.models.FeedBean
import com.tencent.wegame.moment.fmmoment.report.FeedExposeReporter
import com.tencent.wegame.service.business.FollowCallback
import java.lang.ref.WeakReference

class TitleSimpleView(context: Context, attrs: AttributeSet?) : SectionView<FeedVideoController, FeedBean>(context, attrs), View.OnClickListener{
    /**
     * Chosen per bean in bind. The more-menu click reads it, so bind must run first.
     */
    private lateinit var titleAdapter:BaseInfoProvider
    private lateinit var mFeedBean:FeedBean
    /**
     * The owner's identity display data from the last bind; null when the owner has none.
     */
    private var identityBean: IdentityBean? = null
    /**
     * Shared by the follow click and bind to draw the follow button state.
     */
    private val followHelper:FollowHelper = FollowHelper()

    init {
        LayoutInflater.from(context)
                .inflate(LayoutResourceIds.section_title_simple_view, this, true)
        findViewById<ImageView>(MomentViewIds.feed_title_more).setOnClickListener(this)
        findViewById<ImageView>(MomentViewIds.feed_title_icon).setOnClickListener(this)
        findViewById<TextView>(MomentViewIds.feed_title_name).setOnClickListener(this)
        findViewById<TextView>(MomentViewIds.feed_title_follow).setOnClickListener(this)
        findViewById<IdentityTag>(MomentViewIds.feed_title_identity).setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when(view.id) {
            MomentViewIds.feed_title_more -> {
                var moreMenuHelper = MoreMenuHelper()
                // The context is passed weakly. The menu gets both the bean and a MoreMenuContext
                // wrapping this section's moment context.
                moreMenuHelper.showMenu(WeakReference(context), mFeedBean, true, MoreMenuContext(momentContext, mFeedBean), titleAdapter.getMenuConfig(), momentContext.position)
                FeedExposeReporter.reportEvent("02002029"
                        , mFeedBean.game_id.toString(), mFeedBean.iid.toString(), momentContext.position.toString())
            }
            MomentViewIds.feed_title_icon,
            MomentViewIds.feed_title_name,
            MomentViewIds.feed_title_identity -> {
                // Taps on the avatar, name or identity do nothing, and report nothing, when the
                // owner uid is null or empty.
                if(TextUtils.isEmpty(mFeedBean.owner_info?.uid)) {
                    return
                }
                FeedHelper.openUser(context, mFeedBean.owner_info?.uid.toString())
                FeedExposeReporter.reportEvent("02002036"
                        , mFeedBean.game_id.toString(), mFeedBean.iid.toString(), momentContext.position.toString())
           }
            MomentViewIds.feed_title_follow -> {
                // The uid and the bean are captured now, so the asynchronous callback can update
                // this bean and compare it against whatever bean the view holds by then.
                val userId = momentContext.userId.toString()
                val uid = mFeedBean.owner_info?.uid
                val feedBean = mFeedBean
                // The fourth argument is true when the owner status is 0 or missing, which is the
                // state bind draws as not followed.
                followHelper.onFollowClick(findViewById(MomentViewIds.feed_title_follow),
                        userId,
                        uid,
                        (mFeedBean.owner_info?.status ?: 0) == 0
                        ,object : FollowCallback {
                    override fun onResult(code: Int, msg: String, followOrUnfollow: Boolean) {
                        // The tapped bean's status is updated whatever the result code, even if the view
                        // now shows another feed.
                        feedBean.owner_info?.status = if (followOrUnfollow) 1 else 0
                        // only refresh the button while this view still shows the same owner
                        if (code != 1 && uid == mFeedBean.owner_info?.uid) {
                            // Runs only when the code is not 1; a code of 1 leaves the button as
                            // drawn.
                            FollowHelper().updateFollowButton(findViewById(MomentViewIds.feed_title_follow), followOrUnfollow)
                        }
                    }
                })
            }
        }
    }

    override fun bind(bean: FeedBean) {
        mFeedBean = bean
        // The provider also decides the menu config, description text, exposure text and follow
        // visibility below.
        titleAdapter = momentContext.feedItemHelper.getProvider(mFeedBean)
        ImageLoader.with(context).load(bean.owner_info?.picurl).error(MomentDrawableIds.default_head_icon).placeholder(MomentDrawableIds.default_head_icon)
                .circleCrop().into(findViewById<ImageView>(MomentViewIds.feed_title_icon))
        identityBean = bean.owner_info?.title_show
        // A missing owner or title, or a false isValidate, hides the tag.
        if(identityBean?.isValidate ?: false) {
            findViewById<IdentityTag>(MomentViewIds.feed_title_identity).visibility = View.VISIBLE
            // Only the first icon is used, so a valid identity is expected to carry at least one
            // icon.
            findViewById<IdentityTag>(MomentViewIds.feed_title_identity).bindIdentity((identityBean!!.icons.get(0) as IdentityIcon).width,
                    (identityBean!!.icons.get(0) as IdentityIcon).hight,
                    (identityBean!!.icons.get(0) as IdentityIcon).url,
                    identityBean!!.`value`,
                    identityBean!!.num_type)
        } else {
            // Hiding alone is not enough for a reused view. The background is dropped and the tag
            // is reset so no earlier owner's identity lingers.
            findViewById<FrameLayout>(MomentViewIds.feed_title_identity).visibility = View.GONE
            findViewById<FrameLayout>(MomentViewIds.feed_title_identity).background = null;
            findViewById<IdentityTag>(MomentViewIds.feed_title_identity).reset()
        }
        // The name comes from the bean's "userName" extra. Null leaves the field empty, and a
        // value that is not a CharSequence would fail the cast.
        findViewById<TextView>(MomentViewIds.feed_title_name).setText(bean.getExtra("userName") as CharSequence?)
        findViewById<TextView>(MomentViewIds.feed_title_desc).setText(titleAdapter.getViewsText(bean))
        findViewById<TextView>(MomentViewIds.feed_title_expose).text = titleAdapter.getExposeText(bean)
        // Follow visibility is the provider's decision given the viewer's id; a nonzero owner
        // status draws the button as followed.
        if(titleAdapter.shouldShowFollow(bean
                        , momentContext.userId.toString())) {
            findViewById<TextView>(MomentViewIds.feed_title_follow).visibility = View.VISIBLE
            followHelper.updateFollowButton(findViewById(MomentViewIds.feed_title_follow)
                    , (mFeedBean.owner_info?.status ?: 0) != 0)
        } else {
            findViewById<TextView>(MomentViewIds.feed_title_follow).visibility = View.GONE
        }
    }
}
