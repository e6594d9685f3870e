package com.tencent.wegame.moment.community

import android.app.Activity
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.tencent.wegame.core.appbase.BaseActivity
import com.tencent.wegame.framework.common.router.AppRouter
import com.tencent.wegame.moment.community.protocol.CateInfo
import com.tencent.wegame.moment.fmmoment.GameMomentFragment
import com.tencent.wegame.moment.fmmoment.FeedSortType
import com.tencent.wegame.moment.fmmoment.report.FeedExposeReporter
import com.tencent.wegame.moment.MomentDrawableIds
import com.tencent.wegame.moment.MomentViewIds
import com.tencent.wegame.moment.MomentResourceIds
import com.tencent.wegame.service.business.ReportServiceProtocol
import lib.base.service.core.ServiceManager

import java.net.URLEncoder
import java.util.ArrayList
import java.util.Properties

class GameCommunityActivity : BaseActivity(), com.facebook.react.modules.core.DefaultHardwareBackBtnHandler, View.OnClickListener {
    private var gameClass: Int = 0
    private var createFragment: Boolean = false
    private var hasEliteTabs: Boolean = false
    private var specialLayout: View? = null
    private var normalLayout: View? = null
    private var hasTitle: Boolean = false
    private var feedType: Int = 0
    private var gameId: Int = 0
    private var momentFragment: GameMomentFragment? = null
    private var isFromMoment: Boolean = false
    private var lastRefreshTime: Long = 0L
    private var cateInfos: ArrayList<CateInfo> = ArrayList()
    private var feedOrder: Int = FeedSortType.GENERAL.value
    private var needsRefresh: Boolean = true
    /**
     * Each sort option has two copies of its views, suffixed 2, one in each layout; a tap updates
     * only the copy that was tapped, while feedOrder and the fragment are shared.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            MomentViewIds.up_layout, MomentViewIds.up_layout2 -> {
                // Tapping the order already in use does nothing, so the popup stays open and the
                // fragment is not asked to reload.
                if (feedOrder != FeedSortType.GENERAL.value) {
                    // feedType mirrors the chosen option as 0, 1 or 2 alongside feedOrder, which
                    // holds the FeedSortType value sent to the fragment.
                    feedType = 0
                    if (view?.id == MomentViewIds.up_layout) {
                        // Exactly one of the three check icons is shown, marking the chosen order,
                        // and the popup closes with its arrow reset to point down.
                        contentView().findViewById<ImageView>(MomentViewIds.popup_iv1).visibility = View.VISIBLE
                        contentView().findViewById<ImageView>(MomentViewIds.popup_iv2).visibility = View.GONE
                        contentView().findViewById<ImageView>(MomentViewIds.popup_iv3).visibility = View.GONE
                        contentView().findViewById<RelativeLayout>(MomentViewIds.popup_layout).visibility = View.GONE
                        contentView().findViewById<TextView>(MomentViewIds.moment_btn).setCompoundDrawablesWithIntrinsicBounds(0,0, MomentDrawableIds.popdown, 0)
                        contentView().findViewById<TextView>(MomentViewIds.moment_btn).text = resources.getString(MomentResourceIds.feed_name_new_comment)
                        // feedOrder is set before the fragment is told, so the guard above already
                        // sees the new order. momentFragment may be null, in which case only the
                        // views change.
                        feedOrder = FeedSortType.GENERAL.value
                        // Choosing an order here leaves isFromMoment as it was, even though the
                        // popup closes, so the next toggle tap may have to be pressed twice to
                        // reopen it.
                        momentFragment?.changeFeedOrder(FeedSortType.GENERAL.value)
                    } else {
                        contentView().findViewById<ImageView>(MomentViewIds.popup_iv12).visibility = View.VISIBLE
                        contentView().findViewById<ImageView>(MomentViewIds.popup_iv22).visibility = View.GONE
                        contentView().findViewById<ImageView>(MomentViewIds.popup_iv32).visibility = View.GONE
                        contentView().findViewById<RelativeLayout>(MomentViewIds.popup_layout2).visibility = View.GONE
                        contentView().findViewById<TextView>(MomentViewIds.moment_btn2).setCompoundDrawablesWithIntrinsicBounds(0,0, MomentDrawableIds.popdown, 0)
                        contentView().findViewById<TextView>(MomentViewIds.moment_btn2).text = resources.getString(MomentResourceIds.feed_name_new_comment)
                        feedOrder = FeedSortType.GENERAL.value
                        momentFragment?.changeFeedOrder(FeedSortType.GENERAL.value)
                    }
                }
            }
            MomentViewIds.down_layout, MomentViewIds.down_layout2 -> {
                // Same rule as the general order: a repeated tap on the current order is ignored.
                if (feedOrder != FeedSortType.TIME.value) {
                    feedType = 1
                    if (view?.id == MomentViewIds.down_layout) {
                        contentView().findViewById<ImageView>(MomentViewIds.popup_iv1).visibility = View.GONE
                        contentView().findViewById<ImageView>(MomentViewIds.popup_iv2).visibility = View.VISIBLE
                        contentView().findViewById<ImageView>(MomentViewIds.popup_iv3).visibility = View.GONE
                        contentView().findViewById<RelativeLayout>(MomentViewIds.popup_layout).visibility = View.GONE
                        contentView().findViewById<TextView>(MomentViewIds.moment_btn).setCompoundDrawablesWithIntrinsicBounds(0,0, MomentDrawableIds.popdown, 0)
                        contentView().findViewById<TextView>(MomentViewIds.moment_btn).text = resources.getString(MomentResourceIds.feed_name_new_public)
                        feedOrder = FeedSortType.TIME.value
                        momentFragment?.changeFeedOrder(FeedSortType.TIME.value)
                    } else {
                        contentView().findViewById<ImageView>(MomentViewIds.popup_iv12).visibility = View.GONE
                        contentView().findViewById<ImageView>(MomentViewIds.popup_iv22).visibility = View.VISIBLE
                        contentView().findViewById<ImageView>(MomentViewIds.popup_iv32).visibility = View.GONE
                        contentView().findViewById<RelativeLayout>(MomentViewIds.popup_layout2).visibility = View.GONE
                        contentView().findViewById<TextView>(MomentViewIds.moment_btn2).setCompoundDrawablesWithIntrinsicBounds(0,0, MomentDrawableIds.popdown, 0)
                        contentView().findViewById<TextView>(MomentViewIds.moment_btn2).text = resources.getString(MomentResourceIds.feed_name_new_public)
                        feedOrder = FeedSortType.TIME.value
                        momentFragment?.changeFeedOrder(FeedSortType.TIME.value)
                    }
                }
            }
            MomentViewIds.down_layout3, MomentViewIds.down_layout32 -> {
                // Same rule for the new-hot order: it reloads only when the order actually
                // changes.
                if (feedOrder != FeedSortType.NEW_HOT.value) {
                    feedType = 2
                    if (view?.id == MomentViewIds.down_layout3) {
                        contentView().findViewById<ImageView>(MomentViewIds.popup_iv2).visibility = View.GONE
                        contentView().findViewById<ImageView>(MomentViewIds.popup_iv1).visibility = View.GONE
                        contentView().findViewById<ImageView>(MomentViewIds.popup_iv3).visibility = View.VISIBLE
                        contentView().findViewById<RelativeLayout>(MomentViewIds.popup_layout).visibility = View.GONE
                        contentView().findViewById<TextView>(MomentViewIds.moment_btn).setCompoundDrawablesWithIntrinsicBounds(0,0, MomentDrawableIds.popdown, 0)
                        contentView().findViewById<TextView>(MomentViewIds.moment_btn).text = resources.getString(MomentResourceIds.feed_name_new_hot)
                        feedOrder = FeedSortType.NEW_HOT.value
                        momentFragment?.changeFeedOrder(FeedSortType.NEW_HOT.value)
                    } else {
                        contentView().findViewById<ImageView>(MomentViewIds.popup_iv22).visibility = View.GONE
                        contentView().findViewById<ImageView>(MomentViewIds.popup_iv12).visibility = View.GONE
                        contentView().findViewById<ImageView>(MomentViewIds.popup_iv32).visibility = View.VISIBLE
                        contentView().findViewById<RelativeLayout>(MomentViewIds.popup_layout2).visibility = View.GONE
                        contentView().findViewById<TextView>(MomentViewIds.moment_btn2).setCompoundDrawablesWithIntrinsicBounds(0,0, MomentDrawableIds.popdown, 0)
                        contentView().findViewById<TextView>(MomentViewIds.moment_btn2).text = resources.getString(MomentResourceIds.feed_name_new_hot)
                        feedOrder = FeedSortType.NEW_HOT.value
                        momentFragment?.changeFeedOrder(FeedSortType.NEW_HOT.value)
                    }
                }
            }
            MomentViewIds.moment_btn_layout -> {
                // Toggles the sort popup and flips the arrow icon
                if (!isFromMoment) {
                    isFromMoment = true
                    contentView().findViewById<RelativeLayout>(MomentViewIds.popup_layout).visibility = View.VISIBLE
                    contentView().findViewById<TextView>(MomentViewIds.moment_btn).setCompoundDrawablesWithIntrinsicBounds(0,0, MomentDrawableIds.popup, 0)
                } else {
                    isFromMoment = false
                    contentView().findViewById<RelativeLayout>(MomentViewIds.popup_layout).visibility = View.GONE
                    contentView().findViewById<TextView>(MomentViewIds.moment_btn).setCompoundDrawablesWithIntrinsicBounds(0,0, MomentDrawableIds.popdown, 0)
                }
            }
            MomentViewIds.moment_btn_layout2 -> {
                if (!isFromMoment) {
                    isFromMoment = true
                    contentView().findViewById<RelativeLayout>(MomentViewIds.popup_layout2).visibility = View.VISIBLE
                    contentView().findViewById<TextView>(MomentViewIds.moment_btn2).setCompoundDrawablesWithIntrinsicBounds(0,0, MomentDrawableIds.popup, 0)
                } else {
                    isFromMoment = false
                    contentView().findViewById<RelativeLayout>(MomentViewIds.popup_layout2).visibility = View.GONE
                    contentView().findViewById<TextView>(MomentViewIds.moment_btn2).setCompoundDrawablesWithIntrinsicBounds(0,0, MomentDrawableIds.popdown, 0)
                }
            }
            MomentViewIds.moment_publish -> {
                // Opens the publish page for the category shown in the current pager page
                if (createFragment || hasEliteTabs) {
                    specialLayout?.let {
                        // The pager's current page indexes cateInfos directly, so this relies on
                        // cateInfos holding one entry per pager page in the same order; an empty
                        // list or a shorter list throws here.
                        val categoryId = cateInfos[it.findViewById<ViewPager>(MomentViewIds.viewpager).currentItem].category_id
                        // The category name goes into the query string, so it is URL-encoded as
                        // UTF-8; category_id is a number and is appended as is.
                        val categoryName = URLEncoder.encode(cateInfos[it.findViewById<ViewPager>(MomentViewIds.viewpager).currentItem].category_name, "UTF-8")
                        val scheme = "${hostContext()!!.getString(com.tencent.wegame.core.AppStringRes.app_page_scheme)}://publish_moment?game_id=$gameId&confirm_login=1&game_category_id=$categoryId&category_name=$categoryName"
                        // hostContext() is cast to Activity, so this path assumes the host context
                        // is an Activity; any other context fails the cast.
                        AppRouter.getInstance().open(hostContext() as Activity, scheme)
                    }
                } else {
                    normalLayout?.let {
                        val categoryId = cateInfos[it.findViewById<ViewPager>(MomentViewIds.viewpager2).currentItem].category_id
                        val categoryName = URLEncoder.encode(cateInfos[it.findViewById<ViewPager>(MomentViewIds.viewpager2).currentItem].category_name, "UTF-8")
                        val scheme = "${hostContext()!!.getString(com.tencent.wegame.core.AppStringRes.app_page_scheme)}://publish_moment?game_id=$gameId&confirm_login=1&game_category_id=$categoryId&category_name=$categoryName"
                        AppRouter.getInstance().open(hostContext() as Activity, scheme)
                    }
                }
                // Reported on every publish tap, whether or not a layout was present to open the
                // page.
                FeedExposeReporter.reportEvent("14001001", "$gameId")
            }
            MomentViewIds.back_whitelist, MomentViewIds.game_main_close, MomentViewIds.game_main_close2 -> {
                // All three close buttons finish the host activity; hostActivity() may be null, in
                // which case the tap does nothing.
                hostActivity()?.finish()
            }
            MomentViewIds.game_main_menu, MomentViewIds.game_main_menu2 -> {
                // The page-show report is sent before the menu trace event.
                reportPageShow()
                ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(hostContext() as Activity, "02002006", Properties().apply {
                    put("gameId", gameId)
                    // hasRedHot is 1 once lastRefreshTime has been set to anything nonzero, and 0
                    // while it still holds its initial value.
                    put("hasRedHot", if (lastRefreshTime != 0L) 1 else 0)
                })
            }
            MomentViewIds.game_detail, MomentViewIds.game_detail2 -> {
                ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(hostContext() as Activity, "02002010", Properties().apply { put("gameId", gameId) })
                // Only gameClass 100 sends game_category=1 to the shop page; every other value,
                // including the default 0, sends 0.
                if (gameClass == 100) {
                    AppRouter.getInstance().open(hostContext() as Activity, "${hostContext()!!.getString(com.tencent.wegame.core.AppStringRes.app_page_scheme)}://moment_shop?gameId=${gameId}&confirm_login=1&from=1&webSource=1&game_category=1")
                } else {
                    AppRouter.getInstance().open(hostContext() as Activity, "${hostContext()!!.getString(com.tencent.wegame.core.AppStringRes.app_page_scheme)}://moment_shop?gameId=${gameId}&confirm_login=1&from=1&webSource=1&game_category=0")
                }
            }
        }
    }
}
