package com.tencent.wegame.moment.community

import android.app.Activity
import android.net.Uri
import android.support.design.widget.AppBarLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v4.widget.NestedScrollView
import android.util.TypedValue
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.tencent.gpframework.bidiswipe.BidiSwipeRefreshLayout
import com.tencent.wegame.core.appbase.BaseActivity
import com.tencent.wegame.core.AppStringRes
import com.tencent.wegame.core.view.BadgeView
import com.tencent.wegame.core.view.WGRefreshLayout
import com.tencent.wegame.dslist.DSListArgs
import com.tencent.wegame.moment.fminfo.widget.GameInfoTopBar
import com.tencent.wegame.moment.fmmoment.FeedSortType
import com.tencent.wegame.moment.fmmoment.FeedVideoController
import com.tencent.wegame.moment.fmmoment.GameMomentFragment
import com.tencent.wegame.moment.MomentListArgs
import com.tencent.wegame.moment.R
import com.tencent.wegame.moment.models.GameTab
import com.tencent.wegame.moment.views.GradImageView
import com.tencent.wegame.moment.views.GradTextView
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegamex.service.business.SessionServiceProtocol
import com.tencent.wegame.framework.common.router.AppRouter

import lib.base.service.core.ServiceManager

import org.jetbrains.anko.bundleOf

import java.util.ArrayList
import java.util.Properties

class GameCommunityActivity : BaseActivity(), DefaultHardwareBackBtnHandler, View.OnClickListener {

    private var specialLayout: View? = null
    private var hasTitle = false
    private var feedType = 0
    private var gameId = 0

    private var momentFragment: GameMomentFragment? = null
    private var pagerAdapter: GamePackageView? = null
    private lateinit var mBadgeView: BadgeView
    private var imageUri: Uri? = null
    private var gameTabs: List<GameTab> = ArrayList()
    private var fragments: ArrayList<Fragment> = ArrayList()
    private var needsRefresh = true

    private val scrollChangeListener = NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
        val currentToCollapse = (!specialLayout!!.findViewById<NestedScrollView>(R.id.nestedScrollView).canScrollVertically(1)
                || !specialLayout!!.findViewById<NestedScrollView>(R.id.nestedScrollView).canScrollVertically(-1))
        // Only a change of state marks scrolledChecked, so repeated scroll events in the same
        // state do not re-trigger it.
        if (currentToCollapse != scrolledStatus) {
            scrolledChecked = true
            scrolledStatus = currentToCollapse
        }
    }
    private var scrolledChecked = false // 观察滚动状态
    private var scrolledStatus = false // 记住最后的滚动状态

    private val offsetChangedListener = object : AppBarLayout.OnOffsetChangedListener {
        override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
            val currentOffset = Math.abs(verticalOffset).toFloat()
            val totalScrollRange = appBarLayout.totalScrollRange.toFloat()
            // offsetStatus is true only when the bar is fully expanded. offsetChecked is set only
            // on a transition into a fully expanded or fully collapsed state. Intermediate offsets
            // clear the status without marking a check.
            if (currentOffset == 0f) {
                if (offsetStatus != true) {
                    offsetStatus = true
                    offsetChecked = true
                }
            } else if (currentOffset == totalScrollRange) {
                if (offsetStatus != false) {
                    offsetStatus = false
                    offsetChecked = true
                }
            } else {
                offsetStatus = false
            }

            // Fraction of the app bar still expanded: 1 when fully open, 0 when fully collapsed.
            // If totalScrollRange is 0 this divides by zero, giving NaN or infinity, so the
            // comparisons below take their fallthrough branches.
            val itemDiffer = (1f - currentOffset / totalScrollRange)
            // The title row is shown while more than 10% of the app bar is expanded, and gone once
            // it is nearly collapsed.
            if (itemDiffer > 0.1f) {
                specialLayout!!.findViewById<RelativeLayout>(R.id.title_layout).visibility = View.VISIBLE
            } else {
                specialLayout!!.findViewById<RelativeLayout>(R.id.title_layout).visibility = View.GONE
            }
            // The guard skips toggling swipe when there is no scroll range, which avoids the
            // division by zero here.
            if (totalScrollRange != 0f) {
                val layout = specialLayout!!.findViewById<WGRefreshLayout>(R.id.refresh_view)
                // Pull-to-refresh is switched off once less than 30% of the app bar remains
                // expanded. This keeps a downward drag from starting a refresh while the header is
                // mostly collapsed.
                if (1 - currentOffset / totalScrollRange < 0.3f) {
                    layout.setEnableSwipe(false)
                } else {
                    layout.setEnableSwipe(true)
                }
            }
            // Above 30% still expanded, the detail view is hidden. The else-if on the next branch
            // is the exact complement, except when the fraction is NaN, in which case neither
            // branch runs.
            if (1 - currentOffset / totalScrollRange > 0.3f) {
                specialLayout!!.findViewById<View>(R.id.game_detail).alpha = 0f;
            } else if (1 - currentOffset / totalScrollRange <= 0.3f) {
                // Fades game_detail in over the last 30% of the collapse. At a remaining fraction
                // f, the value is (1 - 4f) * 255. At f = 0 (fully collapsed) that is 255, and at f
                // = 0.25 it is 0. View.alpha expects the range 0..1, so anything above 1 is drawn
                // as fully opaque.
                specialLayout!!.findViewById<View>(R.id.game_detail).alpha = (1 - (1 - currentOffset / totalScrollRange) * 4) * 255;
            }
        }
    }
    private var offsetChecked = false // 观察滚动状态
    private var offsetStatus = true // 记住最后的滚动状态

    /**
     * Inflates the stub and wires the listeners only on the first call. On later calls only the
     * sort button text at the bottom is refreshed. mBadgeView must already be initialised before
     * the first call, or the lateinit access throws.
     */
    private fun inflateSpecialLayout() {
        if (specialLayout == null) {
            val stub = findViewById<View>(R.id.content_viewstub1) as ViewStub
            specialLayout = stub.inflate()

            specialLayout!!.findViewById<GradImageView>(R.id.game_main_close).setOnClickListener(this)
            specialLayout!!.findViewById<GradImageView>(R.id.game_main_menu).setOnClickListener(this)
            specialLayout!!.findViewById<GradTextView>(R.id.game_detail).setOnClickListener(this)

            // 初始化红点实例
            mBadgeView.attachTo(specialLayout!!.findViewById<GradImageView>(R.id.game_main_menu))

            //调整红点位置
            val params = mBadgeView.layoutParams as FrameLayout.LayoutParams
            params.topMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, mBadgeView.resources.getDisplayMetrics()).toInt()
            params.rightMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, mBadgeView.resources.getDisplayMetrics()).toInt()

            // The offset and scroll listeners depend on specialLayout, so they are registered only
            // after it has been inflated.
            specialLayout!!.findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener(offsetChangedListener)

            specialLayout!!.findViewById<NestedScrollView>(R.id.nestedScrollView).setOnScrollChangeListener(scrollChangeListener)
            specialLayout!!.findViewById<RelativeLayout>(R.id.moment_btn_layout).setOnClickListener(this)
            specialLayout!!.findViewById<RelativeLayout>(R.id.up_layout).setOnClickListener(this)
            specialLayout!!.findViewById<RelativeLayout>(R.id.down_layout).setOnClickListener(this)
            specialLayout!!.findViewById<RelativeLayout>(R.id.down_layout3).setOnClickListener(this)
            val layout = specialLayout!!.findViewById<WGRefreshLayout>(R.id.refresh_view)
            layout.setNestedScrollingEnabled(true)

            specialLayout!!.findViewById<WGRefreshLayout>(R.id.refresh_view).setOnRefreshListener(object : BidiSwipeRefreshLayout.RefreshListener {
                override fun onRefresh() {
                    // A pull refresh passes false to updateLayout.
                    updateLayout(false)
                }

                override fun onRefreshEnd() {
                }
            })
            // hasTitle must be set before the first inflation. The title views are configured only
            // once, so changing hasTitle later has no effect on them.
            if(hasTitle){
                specialLayout!!.findViewById<ImageView>(R.id.title_arrow).setVisibility(View.VISIBLE)
                specialLayout!!.findViewById<TextView>(R.id.title_tv).setVisibility(View.VISIBLE)
                specialLayout!!.findViewById<ImageView>(R.id.title_icon).setVisibility(View.VISIBLE)
                specialLayout!!.findViewById<TextView>(R.id.title_tv).setOnClickListener(object: View.OnClickListener {
                    override fun onClick(v: View?) {
                        ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(context, "18003001", Properties().apply {
                            this.put("game_id", gameId)
                        })
                        val userId = ServiceManager.getService(SessionServiceProtocol::class.java).userId()
                        // The target page receives the user id, game id, game name and fixed flags
                        // is_edit=0 and confirm_login=1 through the app's own URL scheme.
                        val url = "${context.getString(AppStringRes.app_page_scheme)}" +
                                "://gametitle_activity?myUserId=$userId&game_id=${gameId}&game_name=${tabName}&is_edit=0&confirm_login=1"

                        AppRouter.getInstance().open(context as Activity, url)
                    }

                })
            }else{
                specialLayout!!.findViewById<ImageView>(R.id.title_arrow).setVisibility(View.GONE)
                specialLayout!!.findViewById<TextView>(R.id.title_tv).setVisibility(View.GONE)
                specialLayout!!.findViewById<ImageView>(R.id.title_icon).setVisibility(View.GONE)
            }

            specialLayout!!.findViewById<ViewPager>(R.id.viewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {}
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                override fun onPageSelected(position: Int) {
                    setSelectedTab(position)
                    // Page 0 is treated as the active page.
                    setActive(position == 0)
                    // When a refresh is needed, the sort button, pull-down area and sort options
                    // become visible and clickable, and the title bar is given room for the
                    // button. Otherwise all of these are hidden and made non-clickable, and the
                    // popup is closed.
                    if (isNeedsRefresh) {
                        specialLayout!!.findViewById<RelativeLayout>(R.id.moment_btn_layout).visibility = View.VISIBLE
                        specialLayout!!.findViewById<View>(R.id.layout_pulldown).visibility = View.VISIBLE
                        val layoutParams = specialLayout!!.findViewById<GameInfoTopBar>(R.id.title_bar).getLayoutParams() as RelativeLayout.LayoutParams
                        layoutParams.rightMargin = context.resources.getDimension(R.dimen.height_discuss_margin).toInt()
                        specialLayout!!.findViewById<GameInfoTopBar>(R.id.title_bar).setLayoutParams(layoutParams)

                        specialLayout!!.findViewById<TextView>(R.id.moment_btn).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.popdown, 0)
                        setFromMoment(false)
                        specialLayout!!.findViewById<RelativeLayout>(R.id.moment_btn_layout).isClickable = true
                        specialLayout!!.findViewById<RelativeLayout>(R.id.up_layout).isClickable = true
                        specialLayout!!.findViewById<RelativeLayout>(R.id.down_layout).isClickable = true
                        specialLayout!!.findViewById<RelativeLayout>(R.id.down_layout3).isClickable = true
                    } else {
                        specialLayout!!.findViewById<RelativeLayout>(R.id.moment_btn_layout).visibility = View.GONE
                        specialLayout!!.findViewById<RelativeLayout>(R.id.popup_layout).visibility = View.GONE
                        specialLayout!!.findViewById<View>(R.id.layout_pulldown).visibility = View.GONE
                        val layoutParams = specialLayout!!.findViewById<GameInfoTopBar>(R.id.title_bar).getLayoutParams() as RelativeLayout.LayoutParams
                        layoutParams.rightMargin = context.resources.getDimension(R.dimen.offset).toInt()
                        specialLayout!!.findViewById<GameInfoTopBar>(R.id.title_bar).setLayoutParams(layoutParams)
                        specialLayout!!.findViewById<RelativeLayout>(R.id.moment_btn_layout).isClickable = false
                        specialLayout!!.findViewById<RelativeLayout>(R.id.up_layout).isClickable = false
                        specialLayout!!.findViewById<RelativeLayout>(R.id.down_layout).isClickable = false
                        specialLayout!!.findViewById<RelativeLayout>(R.id.down_layout3).isClickable = false
                    }
                    ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(context as Activity, "02003002", Properties().apply {
                        this.put("gameId", gameId)
                        this.put("order", getCurrentTabIndex())
                        // The tab name is looked up by the pager's current item, so getCateInfos()
                        // must contain at least as many entries as the pager has pages.
                        this.put("tabName", getCateInfos()[specialLayout!!.findViewById<ViewPager>(R.id.viewpager).getCurrentItem()].category_name)
                    })
                }

            })
            // The moment fragment is created once, with the general sort order, and appended to
            // fragments. Because the whole block runs only once, the fragment is never added
            // twice.
            momentFragment = GameMomentFragment()
            val momentArgs = DSListArgs.Builder(MomentListArgs.buildArgs(FeedVideoController.defaultMode(), bundleOf(
                    "gameId" to gameId.toLong(),
                    "feedOrder" to FeedSortType.GENERAL.value
            ))).apply { setLayoutId(R.layout.fragment_game_community_tab) }.build()
            momentFragment!!.setArguments(momentArgs.toBundle())
            fragments.add(momentFragment!!)
        }
        // 根据当前排序方式设置按钮文字
        when (feedType) {
            0 -> specialLayout!!.findViewById<TextView>(R.id.moment_btn).text =
                    resources.getString(R.string.feed_name_new_comment)

            1 -> specialLayout!!.findViewById<TextView>(R.id.moment_btn).text =
                    resources.getString(R.string.feed_name_new_public)

            2 -> specialLayout!!.findViewById<TextView>(R.id.moment_btn).text =
                    resources.getString(R.string.feed_name_new_hot)
        }
    }

}
