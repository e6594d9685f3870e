package com.tencent.wegame.moment.community

import android.app.Activity
import android.graphics.Color
import android.net.Uri
import android.support.design.widget.CollapsingToolbarLayout
import android.support.v4.app.Fragment
import android.support.v7.widget.Toolbar
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.tencent.wegame.core.WebViewActivity
import com.tencent.wegame.core.appbase.BaseActivity
import com.tencent.wegame.core.view.BadgeView
import com.tencent.wegame.core.view.RoundedImageView
import com.tencent.wegame.core.view.WGRefreshLayout
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.common.image.ImageLoader
import com.tencent.wegame.framework.common.imageloader.glide.CircleTransform
import com.tencent.wegame.framework.common.router.AppRouter
import com.tencent.wegame.framework.common.util.PreferenceUtils
import com.tencent.wegame.moment.R
import com.tencent.wegame.moment.community.views.ArcImageView
import com.tencent.wegame.moment.fmmoment.GameMomentFragment
import com.tencent.wegame.moment.helper.MomentMenuHelper
import com.tencent.wegame.moment.models.GameInfo
import com.tencent.wegame.moment.models.GameTab
import com.tencent.wegame.moment.views.GradTextView
import com.tencent.wegame.service.business.ReportServiceProtocol
import lib.base.service.core.ServiceManager
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Properties

class GameCommunityActivity : BaseActivity(), DefaultHardwareBackBtnHandler, View.OnClickListener {

    private lateinit var mMomentMenuHelper: MomentMenuHelper
    private lateinit var pagerAdapter: GamePackageView

    private lateinit var mBadgeView3: BadgeView

    private var gameId: Int = 0
    private var gameClass: Int = 0
    private var gameName:String? = null
    private var isFromMoment: Boolean = false
    private var backgroundColor: Int = 0
    private var uri: Uri? = null

    private lateinit var momentFragment: GameMomentFragment

    private var gameTabs: List<GameTab> = ArrayList()
    private var fragments: ArrayList<Fragment> = ArrayList()

    private var needsRefresh = true

    private var specialLayout: View? = null

    // Binds the game header, member avatars, discussion count and the shortcut tool icons.
    private fun bindGameInfo2(gameInfo: GameInfo) {
        // Stored on the activity so later steps can read the class of the current game.
        gameClass = gameInfo.game_class

        contentView.findViewById<GradTextView>(R.id.game_name).text = gameInfo.game_name
        // Kept as a field so other parts of the activity can use the name after binding.
        gameName = gameInfo.game_name
        // Defaults to #2d2d2d first, because Color.parseColor throws on null, empty or malformed
        // strings. The catch below then leaves this default in place.
        backgroundColor = Color.parseColor("#2d2d2d")
        try {
            // If background_color is not a valid colour string, this throws and backgroundColor
            // keeps the default.
            backgroundColor = Color.parseColor(gameInfo.background_color)
        } catch (ignored: Exception) {
        }

        // The toolbar takes the same colour as backgroundColor, including the fallback when
        // parsing failed.
        contentView.findViewById<Toolbar>(R.id.toolBar).setBackgroundColor(backgroundColor)

        // Skips loading when the URL is null or empty, so the arc background keeps whatever it
        // showed before.
        if (gameInfo.game_background != null && "" != gameInfo.game_background) {
            ImageLoader.with(context).load(gameInfo.game_background).into(
                contentView.findViewById<ArcImageView>(R.id.pic_top_bg))
        }

        // The menu is built with a pinned flag that is true for any non-zero top value.
        mMomentMenuHelper.setupMenu(gameId, gameInfo.top != 0)


        val userInfos = gameInfo.user_info
        // The avatar row only covers sizes 1 to 3. With 4 or more users the row is shown but no
        // avatar branch runs, so earlier images and widths stay as they were.
        if (userInfos != null && userInfos.size > 0) {
            contentView.findViewById<RelativeLayout>(R.id.discuss_member_layout).visibility =
                View.VISIBLE
            contentView.findViewById<TextView>(R.id.discuss_info).visibility = View.VISIBLE

            // Each size sets the container width from its own dimen, circle1_width or
            // circle2_width, to fit that many circles. The three-avatar case does not change the
            // width, so it keeps whatever layout width was last set.
            if (userInfos.size == 1) {
                contentView.findViewById<RoundedImageView>(R.id.league_new1).visibility =
                    View.VISIBLE
                (contentView.findViewById<RelativeLayout>(R.id.discuss_member_layout).layoutParams).width =
                    context.resources.getDimension(R.dimen.circle1_width).toInt()
                // Each avatar uses default_head_icon both while loading and on error, and is
                // cropped to a circle.
                ImageLoader.with(context)
                    .load(userInfos[0].user_icon)
                    .placeholder(R.drawable.default_head_icon)
                    .error(R.drawable.default_head_icon)
                    .transform(CircleTransform(context))
                    .into(contentView.findViewById<RoundedImageView>(R.id.league_new1))
            }

            if (userInfos.size == 2) {
                contentView.findViewById<RoundedImageView>(R.id.league_new1).visibility =
                    View.VISIBLE
                contentView.findViewById<RoundedImageView>(R.id.league_new2).visibility =
                    View.VISIBLE
                (contentView.findViewById<RelativeLayout>(R.id.discuss_member_layout).layoutParams).width =
                    context.resources.getDimension(R.dimen.circle2_width).toInt()
                ImageLoader.with(context)
                    .load(userInfos[1].user_icon)
                    .placeholder(R.drawable.default_head_icon)
                    .error(R.drawable.default_head_icon)
                    .transform(CircleTransform(context))
                    .into(contentView.findViewById<RoundedImageView>(R.id.league_new2))

                ImageLoader.with(context)
                    .load(userInfos[0].user_icon)
                    .placeholder(R.drawable.default_head_icon)
                    .error(R.drawable.default_head_icon)
                    .transform(CircleTransform(context))
                    .into(contentView.findViewById<RoundedImageView>(R.id.league_new1))
            }

            if (userInfos.size == 3) {
                contentView.findViewById<RoundedImageView>(R.id.league_new1).visibility =
                    View.VISIBLE
                contentView.findViewById<RoundedImageView>(R.id.league_new2).visibility =
                    View.VISIBLE
                contentView.findViewById<RoundedImageView>(R.id.league_new3).visibility =
                    View.VISIBLE
                ImageLoader.with(context)
                    .load(userInfos[2].user_icon)
                    .placeholder(R.drawable.default_head_icon)
                    .error(R.drawable.default_head_icon)
                    .transform(CircleTransform(context))
                    .into(contentView.findViewById<RoundedImageView>(R.id.league_new3))
                ImageLoader.with(context)
                    .load(userInfos[1].user_icon)
                    .placeholder(R.drawable.default_head_icon)
                    .error(R.drawable.default_head_icon)
                    .transform(CircleTransform(context))
                    .into(contentView.findViewById<RoundedImageView>(R.id.league_new2))

                ImageLoader.with(context)
                    .load(userInfos[0].user_icon)
                    .placeholder(R.drawable.default_head_icon)
                    .error(R.drawable.default_head_icon)
                    .transform(CircleTransform(context))
                    .into(contentView.findViewById<RoundedImageView>(R.id.league_new1))
            }
            // The count is formatted by NumberUtils.formatCount and shown only alongside avatars.
            // It is hidden when user_info is empty, even if discussion_num is non-zero.
            contentView.findViewById<TextView>(R.id.discuss_info).text = "" + com.tencent.wegame.core.util.NumberUtils.formatCount(gameInfo.discussion_num) + "人在讨论"
        } else {
            // With no members the whole discussion row collapses (GONE), so the layout reflows
            // around it.
            contentView.findViewById<RelativeLayout>(R.id.discuss_member_layout).visibility =
                View.GONE
            contentView.findViewById<TextView>(R.id.discuss_info).visibility = View.GONE
        }

        // The tool grid has two rows of five slots, so tabs beyond index 9 are never shown. The
        // exposure event fires once per bind, only when at least one tab exists.
        if (gameTabs.isNotEmpty()) {
            ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
                context as Activity,
                "02006001",
                Properties().apply {
                    put("gameId", gameId)
                })

            contentView.findViewById<LinearLayout>(R.id.tools_layout).visibility = View.VISIBLE

            // Always true inside the isNotEmpty branch. Slot 1 is therefore never hidden here and
            // keeps any state from an earlier bind.
            if (gameTabs.size >= 1) {
                contentView.findViewById<TextView>(R.id.tv_icon1).visibility = View.VISIBLE
                contentView.findViewById<TextView>(R.id.tv_icon1).text = gameTabs[0].name
                ImageLoader.with(context as Activity).load(gameTabs[0].icon)
                    .into(contentView.findViewById<ImageView>(R.id.iv_icon1))

                contentView.findViewById<RelativeLayout>(R.id.icon_layout1)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(
                            v: View
                        ) {
                            // The flag is cleared only when the first tab is the one titled
                            // game_community_activity. Once cleared, later taps on it skip the
                            // badge and preference write until needsRefresh is set true again.
                            if (gameTabs != null && gameTabs!!.size >= 1) {

                                // Tapping the tab whose name matches game_community_activity
                                // clears the red-point badge and records today's date. That is how
                                // the dismissal persists for the rest of the day.
                                if (gameTabs!![0].name ==
                                    AppInfo.getString(R.string.game_community_activity)
                                ) {
                                    if (needsRefresh) {
                                        needsRefresh = false
                                        if (tabBadgeView != null) {
                                            // The count is set to 0 with a cap of 99, and "99+" is
                                            // used as the overflow text.
                                            tabBadgeView!!.setCountText(
                                                0L, 99L,
                                                "99+"
                                            )
                                        }
                                        // Stores today's date as yyyyMMdd, for example 20240131,
                                        // under "pressRedPoint". Any code that compares this value
                                        // must use the same pattern. The formatter uses the
                                        // device's default time zone and locale.
                                        val nowDate =
                                            SimpleDateFormat("yyyyMMdd").format(
                                                Date(
                                                    System.currentTimeMillis()
                                                )
                                            )
                                        // The preference file is "HAS_PRESSED_REDPOINT" and the
                                        // key is "pressRedPoint". Readers of the red point must
                                        // use the same pair.
                                        PreferenceUtils.putValue(
                                            context,
                                            "HAS_PRESSED_REDPOINT",
                                            "pressRedPoint",
                                            nowDate
                                        )
                                    }
                                }

                                ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
                                    context as Activity,
                                    "02006002",
                                    Properties().apply {
                                        put("gameId", gameId)
                                        // "order" is the zero-based slot index, so analytics can
                                        // tell which position was tapped.
                                        put("order", 0)
                                        put("title", gameTabs!![0].name)
                                    })

                                if (gameTabs!![0].scheme.startsWith("wegame://")
                                    || gameTabs!![0].scheme.startsWith("txwegameapp://")
                                ) {
                                    AppRouter.getInstance().open(
                                        context as Activity,
                                        gameTabs!![0].scheme
                                    )
                                } else {
                                    // The final true argument is passed through to
                                    // WebViewActivity.openUrl unchanged for every tab.
                                    WebViewActivity.openUrl(context, gameTabs!![0].scheme, true)
                                }
                            }
                        }
                    })
            }

            // Slots 2 to 5 are hidden with INVISIBLE, not GONE, so the remaining icons keep their
            // fixed column positions. Clickability is turned off as well so hidden slots ignore
            // taps.
            if (gameTabs.size >= 2) {
                contentView.findViewById<TextView>(R.id.tv_icon2).visibility = View.VISIBLE
                contentView.findViewById<TextView>(R.id.tv_icon2).text = gameTabs[1].name
                contentView.findViewById<ImageView>(R.id.iv_icon2).visibility = View.VISIBLE
                contentView.findViewById<RelativeLayout>(R.id.icon_layout2).visibility = View.VISIBLE
                contentView.findViewById<RelativeLayout>(R.id.icon_layout2).isClickable = true
                ImageLoader.with(context as Activity).load(gameTabs[1].icon)
                    .into(contentView.findViewById<ImageView>(R.id.iv_icon2))

                contentView.findViewById<RelativeLayout>(R.id.icon_layout2)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(
                            v: View
                        ) {
                            ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
                                context as Activity,
                                "02006002",
                                Properties().apply {
                                    put("gameId", gameId)
                                    put("order", 1)
                                    put("title", gameTabs!![1].name)
                                })

                            if (gameTabs!![1].scheme.startsWith("wegame://")
                                || gameTabs!![1].scheme.startsWith("txwegameapp://")
                            ) {
                                AppRouter.getInstance().open(
                                    context as Activity,
                                    gameTabs!![1].scheme
                                )
                            } else {
                                WebViewActivity.openUrl(context, gameTabs!![1].scheme, true)
                            }
                        }
                    })

            } else {
                contentView.findViewById<RelativeLayout>(R.id.icon_layout2).visibility =
                    View.INVISIBLE
                contentView.findViewById<RelativeLayout>(R.id.icon_layout2).isClickable = false
            }

            if (gameTabs.size >= 3) {
                contentView.findViewById<TextView>(R.id.tv_icon3).visibility = View.VISIBLE
                contentView.findViewById<TextView>(R.id.tv_icon3).text = gameTabs[2].name
                contentView.findViewById<ImageView>(R.id.iv_icon3).visibility = View.VISIBLE
                contentView.findViewById<RelativeLayout>(R.id.icon_layout3).visibility = View.VISIBLE
                contentView.findViewById<RelativeLayout>(R.id.icon_layout3).isClickable = true

                ImageLoader.with(context as Activity).load(gameTabs[2].icon)
                    .into(contentView.findViewById<ImageView>(R.id.iv_icon3))

                contentView.findViewById<RelativeLayout>(R.id.icon_layout3)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(
                            v: View
                        ) {
                            ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
                                context as Activity,
                                "02006002",
                                Properties().apply {
                                    put("gameId", gameId)
                                    put("order", 2)
                                    // Looked up with safe calls, unlike the other slots, but the
                                    // scheme lookups below still use !! and index directly.
                                    put("title", gameTabs?.get(2)?.name)
                                })

                            if (gameTabs!![2].scheme.startsWith("wegame://")
                                || gameTabs!![2].scheme.startsWith("txwegameapp://")
                            ) {
                                AppRouter.getInstance().open(
                                    context as Activity,
                                    gameTabs!![2].scheme
                                )
                            } else {
                                WebViewActivity.openUrl(context, gameTabs!![2].scheme, true)
                            }
                        }
                    })
            } else {
                contentView.findViewById<RelativeLayout>(R.id.icon_layout3).visibility =
                    View.INVISIBLE
                contentView.findViewById<RelativeLayout>(R.id.icon_layout3).isClickable = false
            }

            if (gameTabs.size >= 4) {
                contentView.findViewById<TextView>(R.id.tv_icon4).visibility = View.VISIBLE
                contentView.findViewById<TextView>(R.id.tv_icon4).text = gameTabs[3].name
                contentView.findViewById<ImageView>(R.id.iv_icon4).visibility = View.VISIBLE
                contentView.findViewById<RelativeLayout>(R.id.icon_layout4).visibility = View.VISIBLE
                contentView.findViewById<RelativeLayout>(R.id.icon_layout4).isClickable = true
                ImageLoader.with(context as Activity).load(gameTabs[3].icon)
                    .into(contentView.findViewById<ImageView>(R.id.iv_icon4))

                contentView.findViewById<RelativeLayout>(R.id.icon_layout4)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(
                            v: View
                        ) {
                            ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
                                context as Activity,
                                "02006002",
                                Properties().apply {
                                    put("gameId", gameId)
                                    put("order", 3)
                                    put("title", gameTabs!![3].name)
                                })

                            if (gameTabs!![3].scheme.startsWith("wegame://")
                                || gameTabs!![3].scheme.startsWith("txwegameapp://")
                            ) {
                                AppRouter.getInstance().open(
                                    context as Activity,
                                    gameTabs!![3].scheme
                                )
                            } else {
                                WebViewActivity.openUrl(context, gameTabs!![3].scheme, true)
                            }
                        }
                    })
            } else {
                contentView.findViewById<RelativeLayout>(R.id.icon_layout4).visibility =
                    View.INVISIBLE
                contentView.findViewById<RelativeLayout>(R.id.icon_layout4).isClickable = false
            }

            if (gameTabs.size >= 5) {
                contentView.findViewById<TextView>(R.id.tv_icon5).visibility = View.VISIBLE
                contentView.findViewById<TextView>(R.id.tv_icon5).text = gameTabs[4].name
                contentView.findViewById<ImageView>(R.id.iv_icon5).visibility = View.VISIBLE
                contentView.findViewById<RelativeLayout>(R.id.icon_layout5).visibility = View.VISIBLE
                contentView.findViewById<RelativeLayout>(R.id.icon_layout5).isClickable = true
                ImageLoader.with(context as Activity).load(gameTabs[4].icon)
                    .into(contentView.findViewById<ImageView>(R.id.iv_icon5))

                contentView.findViewById<RelativeLayout>(R.id.icon_layout5)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(
                            v: View
                        ) {
                            ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
                                context as Activity,
                                "02006002",
                                Properties().apply {
                                    put("gameId", gameId)
                                    put("order", 4)
                                    put("title", gameTabs!![4].name)
                                })

                            if (gameTabs!![4].scheme.startsWith("wegame://")
                                || gameTabs!![4].scheme.startsWith("txwegameapp://")
                            ) {
                                AppRouter.getInstance().open(
                                    context as Activity,
                                    gameTabs!![4].scheme
                                )
                            } else {
                                WebViewActivity.openUrl(context, gameTabs!![4].scheme, true)
                            }
                        }
                    })
            } else {
                contentView.findViewById<RelativeLayout>(R.id.icon_layout5).visibility =
                    View.INVISIBLE
                contentView.findViewById<RelativeLayout>(R.id.icon_layout5).isClickable = false
            }

            // The second row appears only with six or more tabs. Otherwise it is set to GONE at
            // the end of this branch, so a one-row grid takes no space.
            if (gameTabs.size >= 6) {
                contentView.findViewById<LinearLayout>(R.id.tools2_layout).visibility = View.VISIBLE
                contentView.findViewById<TextView>(R.id.tv2_icon1).visibility = View.VISIBLE
                contentView.findViewById<TextView>(R.id.tv2_icon1).text = gameTabs[5].name
                ImageLoader.with(context as Activity).load(gameTabs[5].icon)
                    .into(contentView.findViewById<ImageView>(R.id.iv2_icon1))

                contentView.findViewById<RelativeLayout>(R.id.icon2_layout1)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(
                            v: View
                        ) {
                            // Repeats the red-point handling of slot 1 for slot 6, so the
                            // community tab clears the badge whichever row it lands in.
                            if (gameTabs != null && gameTabs!!.size >= 6) {

                                if (gameTabs!![5].name == AppInfo.getString(R.string.game_community_activity)) {
                                    if (needsRefresh) {
                                        needsRefresh = false
                                        if (tabBadgeView != null) {
                                            tabBadgeView!!.setCountText(0L, 99L, "99+")
                                        }
                                        val nowDate =
                                            SimpleDateFormat("yyyyMMdd").format(
                                                Date(
                                                    System.currentTimeMillis()
                                                )
                                            )
                                        PreferenceUtils.putValue(
                                            context,
                                            "HAS_PRESSED_REDPOINT",
                                            "pressRedPoint",
                                            nowDate
                                        )
                                    }
                                }

                                ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
                                    context as Activity,
                                    "02006002",
                                    Properties().apply {
                                        put("gameId", gameId)
                                        put("order", 5)
                                        put("title", gameTabs!![5].name)
                                    })

                                if (gameTabs!![5].scheme.startsWith("wegame://")
                                    || gameTabs!![5].scheme.startsWith("txwegameapp://")
                                ) {
                                    AppRouter.getInstance().open(
                                        context as Activity,
                                        gameTabs!![5].scheme
                                    )
                                } else {
                                    WebViewActivity.openUrl(
                                        context,
                                        gameTabs!![5].scheme,
                                        true
                                    )
                                }
                            }
                        }
                    })

                // The second-row slots follow the same rules as the first row: INVISIBLE plus
                // non-clickable when there is no tab for them.
                if (gameTabs.size >= 7) {
                    contentView.findViewById<TextView>(R.id.tv2_icon2).visibility = View.VISIBLE
                    contentView.findViewById<TextView>(R.id.tv2_icon2).text = gameTabs[6].name
                    contentView.findViewById<ImageView>(R.id.iv2_icon2).visibility = View.VISIBLE
                    contentView.findViewById<RelativeLayout>(R.id.icon2_layout2).visibility =
                        View.VISIBLE
                    contentView.findViewById<RelativeLayout>(R.id.icon2_layout2).isClickable = true
                    ImageLoader.with(context as Activity).load(gameTabs[6].icon)
                        .into(contentView.findViewById<ImageView>(R.id.iv2_icon2))

                    contentView.findViewById<RelativeLayout>(R.id.icon2_layout2)
                        .setOnClickListener(object : View.OnClickListener {
                            override fun onClick(
                                v: View
                            ) {
                                ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
                                    context as Activity,
                                    "02006002",
                                    Properties().apply {
                                        put("gameId", gameId)
                                        put("order", 6)
                                        put("title", gameTabs!![6].name)
                                    })

                                if (gameTabs!![6].scheme.startsWith("wegame://")
                                    || gameTabs!![6].scheme.startsWith("txwegameapp://")
                                ) {
                                    AppRouter.getInstance().open(
                                        context as Activity,
                                        gameTabs!![6].scheme
                                    )
                                } else {
                                    WebViewActivity.openUrl(
                                        context,
                                        gameTabs!![6].scheme,
                                        true
                                    )
                                }
                            }
                        })
                } else {
                    contentView.findViewById<RelativeLayout>(R.id.icon2_layout2).visibility =
                        View.INVISIBLE
                    contentView.findViewById<RelativeLayout>(R.id.icon2_layout2).isClickable = false
                }

                if (gameTabs.size >= 8) {
                    contentView.findViewById<TextView>(R.id.tv2_icon3).visibility = View.VISIBLE
                    contentView.findViewById<TextView>(R.id.tv2_icon3).text = gameTabs[7].name
                    contentView.findViewById<ImageView>(R.id.iv2_icon3).visibility = View.VISIBLE
                    contentView.findViewById<RelativeLayout>(R.id.icon2_layout3).visibility =
                        View.VISIBLE
                    contentView.findViewById<RelativeLayout>(R.id.icon2_layout3).isClickable = true
                    ImageLoader.with(context as Activity).load(gameTabs[7].icon)
                        .into(contentView.findViewById<ImageView>(R.id.iv2_icon3))

                    contentView.findViewById<RelativeLayout>(R.id.icon2_layout3)
                        .setOnClickListener(object : View.OnClickListener {
                            override fun onClick(
                                v: View
                            ) {
                                ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
                                    context as Activity,
                                    "02006002",
                                    Properties().apply {
                                        put("gameId", gameId)
                                        put("order", 7)
                                        put("title", gameTabs!![7].name)
                                    })

                                if (gameTabs!![7].scheme.startsWith("wegame://")
                                    || gameTabs!![7].scheme.startsWith("txwegameapp://")
                                ) {
                                    AppRouter.getInstance().open(
                                        context as Activity,
                                        gameTabs!![7].scheme
                                    )
                                } else {
                                    WebViewActivity.openUrl(
                                        context,
                                        gameTabs!![7].scheme,
                                        true
                                    )
                                }
                            }
                        })
                } else {
                    contentView.findViewById<RelativeLayout>(R.id.icon2_layout3).visibility =
                        View.INVISIBLE
                    contentView.findViewById<RelativeLayout>(R.id.icon2_layout3).isClickable = false
                }

                if (gameTabs.size >= 9) {
                    contentView.findViewById<TextView>(R.id.tv2_icon4).visibility = View.VISIBLE
                    contentView.findViewById<TextView>(R.id.tv2_icon4).text = gameTabs[8].name
                    contentView.findViewById<ImageView>(R.id.iv2_icon4).visibility = View.VISIBLE
                    contentView.findViewById<RelativeLayout>(R.id.icon2_layout4).visibility =
                        View.VISIBLE
                    contentView.findViewById<RelativeLayout>(R.id.icon2_layout4).isClickable = true
                    ImageLoader.with(context as Activity).load(gameTabs[8].icon)
                        .into(contentView.findViewById<ImageView>(R.id.iv2_icon4))

                    contentView.findViewById<RelativeLayout>(R.id.icon2_layout4)
                        .setOnClickListener(object : View.OnClickListener {
                            override fun onClick(
                                v: View
                            ) {
                                ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
                                    context as Activity,
                                    "02006002",
                                    Properties().apply {
                                        put("gameId", gameId)
                                        put("order", 8)
                                        put("title", gameTabs!![8].name)
                                    })

                                if (gameTabs!![8].scheme.startsWith("wegame://")
                                    || gameTabs!![8].scheme.startsWith("txwegameapp://")
                                ) {
                                    AppRouter.getInstance().open(
                                        context as Activity,
                                        gameTabs!![8].scheme
                                    )
                                } else {
                                    WebViewActivity.openUrl(
                                        context,
                                        gameTabs!![8].scheme,
                                        true
                                    )
                                }
                            }
                        })
                } else {
                    contentView.findViewById<RelativeLayout>(R.id.icon2_layout4).visibility =
                        View.INVISIBLE
                    contentView.findViewById<RelativeLayout>(R.id.icon2_layout4).isClickable = false
                }

                if (gameTabs.size >= 10) {
                    contentView.findViewById<TextView>(R.id.tv2_icon5).visibility = View.VISIBLE
                    contentView.findViewById<TextView>(R.id.tv2_icon5).text = gameTabs[9].name
                    contentView.findViewById<ImageView>(R.id.iv2_icon5).visibility = View.VISIBLE
                    contentView.findViewById<RelativeLayout>(R.id.icon2_layout5).visibility =
                        View.VISIBLE
                    contentView.findViewById<RelativeLayout>(R.id.icon2_layout5).isClickable = true
                    ImageLoader.with(context as Activity).load(gameTabs[9].icon)
                        .into(contentView.findViewById<ImageView>(R.id.iv2_icon5))

                    contentView.findViewById<RelativeLayout>(R.id.icon2_layout5)
                        .setOnClickListener(object : View.OnClickListener {
                            override fun onClick(
                                v: View
                            ) {
                                ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
                                    context as Activity,
                                    "02006002",
                                    Properties().apply {
                                        put("gameId", gameId)
                                        put("order", 9)
                                        put("title", gameTabs!![9].name)
                                    })

                                if (gameTabs!![9].scheme.startsWith("wegame://")
                                    || gameTabs!![9].scheme.startsWith("txwegameapp://")
                                ) {
                                    AppRouter.getInstance().open(
                                        context as Activity,
                                        gameTabs!![9].scheme
                                    )
                                } else {
                                    WebViewActivity.openUrl(
                                        context,
                                        gameTabs!![9].scheme,
                                        true
                                    )
                                }
                            }
                        })
                } else {
                    contentView.findViewById<RelativeLayout>(R.id.icon2_layout5).visibility =
                        View.INVISIBLE
                    contentView.findViewById<RelativeLayout>(R.id.icon2_layout5).isClickable = false
                }

                // This branch runs only when there are at least 6 tabs, so this test is always
                // true here and the badge always attaches to badgeview2 on the second row.
                // specialLayout must already be set, or the !! throws.
                if (gameTabs.size > 5) {
                    // specialLayout!! throws if the layout has not been assigned before tabs with
                    // six or more entries are bound.
                    mBadgeView3.attachTo(specialLayout!!.findViewById<View>(R.id.badgeview2))
                } else {
                    mBadgeView3.attachTo(specialLayout!!.findViewById<View>(R.id.badgeview))
                }
                // The cast assumes attachTo placed the badge inside a FrameLayout. A different
                // parent type throws ClassCastException here.
                val layoutParams = mBadgeView3.layoutParams as FrameLayout.LayoutParams

                // A 0 dip margin converts to 0 px at any density, so both margins are reset to
                // zero rather than offset.
                layoutParams.topMargin =
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 0f,
                        mBadgeView3.resources.displayMetrics
                    ).toInt()
                layoutParams.rightMargin =
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 0f,
                        mBadgeView3.resources.displayMetrics
                    ).toInt()
            } else {
                contentView.findViewById<LinearLayout>(R.id.tools2_layout).visibility = View.GONE
            }

            // Runs after the tool slots are bound, so the badge owner is resolved against the
            // current tab views.
            getTabBadgeViewOwner()
        } else {
            // With no tabs both tool rows collapse, and no exposure or badge setup happens.
            contentView.findViewById<LinearLayout>(R.id.tools_layout).visibility = View.GONE
            contentView.findViewById<LinearLayout>(R.id.tools2_layout).visibility = View.GONE
        }

        // The header and discussion params are cast to Toolbar and CollapsingToolbarLayout params.
        // This holds only while the layout nests them in those parents.
        val headerLayoutParams =
            contentView.findViewById<RelativeLayout>(R.id.head_layout).layoutParams as Toolbar.LayoutParams

        val discussLayoutParams =
            contentView.findViewById<RelativeLayout>(R.id.discuss_layout).layoutParams as CollapsingToolbarLayout.LayoutParams

        // Picks the header layout by comparing the value from ScreenUtils.getScreenHeight() with 3000. Above 3000 the
        // header sits at the bottom of the toolbar and the discussion block takes the larger
        // margin, height_discuss_margin. At 3000 or below it is centred vertically and takes
        // lower_discuss_margin.
        if (ScreenUtils.getScreenHeight() > 3000) {
            headerLayoutParams.gravity = Gravity.BOTTOM
            discussLayoutParams.topMargin =
                context.resources.getDimension(R.dimen.height_discuss_margin).toInt()
        } else {
            headerLayoutParams.gravity = Gravity.CENTER_VERTICAL
            discussLayoutParams.topMargin =
                context.resources.getDimension(R.dimen.lower_discuss_margin).toInt()
        }
        // The modified params are assigned back so the view requests a new layout with the changed
        // gravity and margin.
        contentView.findViewById<RelativeLayout>(R.id.head_layout)
            .layoutParams = headerLayoutParams

        contentView.findViewById<RelativeLayout>(R.id.discuss_layout)
            .layoutParams = discussLayoutParams

        // Ends any pull-to-refresh spinner once the data is bound. This also runs when tabs or
        // users are empty.
        contentView.findViewById<WGRefreshLayout>(R.id.refresh_view).isRefreshing = false

    }

}
