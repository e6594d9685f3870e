package com.tencent.wegame.moment.community

import android.annotation.SuppressLint
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.tencent.wegame.core.appbase.BaseActivity
import com.tencent.wegame.core.util.CountFormatter
import com.tencent.wegame.core.view.RoundedImageView
import com.tencent.wegame.core.view.WGRefreshLayout
import com.tencent.wegame.framework.common.image.ImageLoader
import com.tencent.wegame.framework.common.imageloader.glide.CircleTransform
import com.tencent.wegame.moment.MomentDimenIds
import com.tencent.wegame.moment.MomentDrawableIds
import com.tencent.wegame.moment.MomentViewIds
import com.tencent.wegame.moment.helper.MomentMenuHelper
import com.tencent.wegame.moment.models.GameInfo
import com.tencent.wegame.moment.views.GradTextView

class GameCommunityActivity : BaseActivity(), com.facebook.react.modules.core.DefaultHardwareBackBtnHandler, View.OnClickListener {
    private var gameId: Int = 0
    private var gameName: String? = null
    private var gameClass: Int = 0

    private var needsRefresh = true
    private lateinit var menuHelper: MomentMenuHelper
    private var imageUri: Uri? = null

    @SuppressLint("SetTextI18n")
    private fun bindGameInfo(info: GameInfo) {
        gameClass = info.game_class
        contentView.findViewById<GradTextView>(MomentViewIds.game_name2).text = info.game_name

        gameName = info.game_name

        // An empty background URL is skipped as well as null, so the placeholder picture stays in
        // place.
        if (info.game_background != null && info.game_background != "") {

            ImageLoader.with(context).load(info.game_background)
                    .into(contentView.findViewById<View>(MomentViewIds.normal_pic) as ImageView)
        }

        // Any non-zero top value counts as pinned.
        menuHelper.updateTop(gameId, info.top != 0)
        // The member row is shown only for a non-empty user_info list; null or empty hides both
        // the avatar row and the discussion count.
        if (null != info.user_info && info.user_info!!.size > 0) {
            contentView.findViewById<RelativeLayout>(MomentViewIds.discuss_member_layout2).visibility = View.VISIBLE
            contentView.findViewById<TextView>(MomentViewIds.discuss_info2).visibility = View.VISIBLE

            // Exactly one, two or three members each get a branch of their own; a list of four or
            // more still shows the row and count but loads no avatar and leaves the width
            // unchanged.
            if (null != info.user_info && info.user_info!!.size == 1) {


                contentView.findViewById<RoundedImageView>(MomentViewIds.league_new12).visibility = View.VISIBLE
                // The container width follows the avatar count (circle1_width for one,
                // circle2_width for two) so the overlapping circles fit without spare space.
                contentView.findViewById<RelativeLayout>(MomentViewIds.discuss_member_layout2).layoutParams.width = context.resources.getDimension(MomentDimenIds.circle1_width).toInt()
                // The default head icon stands in both while loading and on failure, so a missing
                // or broken user_icon still shows a round avatar.
                ImageLoader.with(context).load(info.user_info!![0].user_icon).placeholder(MomentDrawableIds.default_head_icon).error(MomentDrawableIds.default_head_icon).transform(CircleTransform(context))
                        .into(contentView.findViewById<View>(MomentViewIds.league_new12) as ImageView)


            }

            if (null != info.user_info && info.user_info!!.size == 2) {


                contentView.findViewById<RoundedImageView>(MomentViewIds.league_new12).visibility = View.VISIBLE
                contentView.findViewById<RoundedImageView>(MomentViewIds.league_new22).visibility = View.VISIBLE
                contentView.findViewById<RelativeLayout>(MomentViewIds.discuss_member_layout2).layoutParams.width = context.resources.getDimension(MomentDimenIds.circle2_width).toInt()
                ImageLoader.with(context).load(info.user_info!![1].user_icon).placeholder(MomentDrawableIds.default_head_icon).error(MomentDrawableIds.default_head_icon).transform(CircleTransform(context))
                        .into(contentView.findViewById<View>(MomentViewIds.league_new22) as ImageView)
                ImageLoader.with(context).load(info.user_info!![0].user_icon).placeholder(MomentDrawableIds.default_head_icon).error(MomentDrawableIds.default_head_icon).transform(CircleTransform(context))
                        .into(contentView.findViewById<View>(MomentViewIds.league_new12) as ImageView)


            }

            // With three avatars no width is set here, so the container keeps whatever width its
            // layout gives it.
            if (null != info.user_info && info.user_info!!.size == 3) {


                // Avatars are only ever made visible here and never hidden, so a rebind with fewer
                // members than before leaves the extra circles showing their old images.
                contentView.findViewById<RoundedImageView>(MomentViewIds.league_new12).visibility = View.VISIBLE
                contentView.findViewById<RoundedImageView>(MomentViewIds.league_new22).visibility = View.VISIBLE
                contentView.findViewById<RoundedImageView>(MomentViewIds.league_new32).visibility = View.VISIBLE

                ImageLoader.with(context).load(info.user_info!![2].user_icon).placeholder(MomentDrawableIds.default_head_icon).error(MomentDrawableIds.default_head_icon).transform(CircleTransform(context))
                        .into(contentView.findViewById<View>(MomentViewIds.league_new32) as ImageView)
                ImageLoader.with(context).load(info.user_info!![1].user_icon).placeholder(MomentDrawableIds.default_head_icon).error(MomentDrawableIds.default_head_icon).transform(CircleTransform(context))
                        .into(contentView.findViewById<View>(MomentViewIds.league_new22) as ImageView)
                ImageLoader.with(context).load(info.user_info!![0].user_icon).placeholder(MomentDrawableIds.default_head_icon).error(MomentDrawableIds.default_head_icon).transform(CircleTransform(context))
                        .into(contentView.findViewById<View>(MomentViewIds.league_new12) as ImageView)


            }
            // CountFormatter shortens large discussion counts before the fixed suffix is appended.
            contentView.findViewById<TextView>(MomentViewIds.discuss_info2).text = "" + CountFormatter.format(info.discussion_num) + "人在讨论"

            onDiscussMembersBound()


        } else {
            contentView.findViewById<RelativeLayout>(MomentViewIds.discuss_member_layout2).visibility = View.GONE
            contentView.findViewById<TextView>(MomentViewIds.discuss_info2).visibility = View.GONE

        }
        // Both casts assume head_layout2 and discuss_layout2 sit inside a RelativeLayout parent;
        // any other parent type throws ClassCastException here.
        val linearParams1 = contentView.findViewById<RelativeLayout>(MomentViewIds.head_layout2).layoutParams as RelativeLayout.LayoutParams
        val linearParams2 = contentView.findViewById<RelativeLayout>(MomentViewIds.discuss_layout2).layoutParams as RelativeLayout.LayoutParams


        // The header and discussion block take the larger top margins only when ScreenUtils.getScreenHeight() returns
        // more than 3000; exactly 3000 or less takes the lower pair.
        if (ScreenUtils.getScreenHeight() > 3000) {
            linearParams1.topMargin = context.resources.getDimension(MomentDimenIds.higher_top_margin).toInt()
            linearParams2.topMargin = context.resources.getDimension(MomentDimenIds.height_discuss_margin).toInt()

        } else {
            linearParams1.topMargin = context.resources.getDimension(MomentDimenIds.lower_top_margin).toInt()
            linearParams2.topMargin = context.resources.getDimension(MomentDimenIds.lower_discuss_margin).toInt()

        }
        // The changed params are assigned back so the views request a new layout; editing the
        // margins alone would not trigger one.
        contentView.findViewById<RelativeLayout>(MomentViewIds.head_layout2).layoutParams = linearParams1
        contentView.findViewById<RelativeLayout>(MomentViewIds.discuss_layout2).layoutParams = linearParams2



        // Binding the header ends the pull-to-refresh spinner, so every successful load must pass
        // through here or the indicator keeps spinning.
        contentView.findViewById<WGRefreshLayout>(MomentViewIds.refresh_view2).isRefreshing = false


    }
}
