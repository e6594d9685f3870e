package com.tencent.wegame.moment.community

import android.app.Activity
import android.net.Uri
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.util.TypedValue
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.tencent.gpframework.bidiswipe.BidiSwipeRefreshLayout
import com.tencent.wegame.core.appbase.BaseActivity
import com.tencent.wegame.core.AppStringRes
import com.tencent.wegame.core.view.BadgeView
import com.tencent.wegame.core.view.WGRefreshLayout
import com.tencent.wegame.moment.community.protocol.CateInfo
import com.tencent.wegame.moment.fminfo.widget.GameInfoTopBar
import com.tencent.wegame.moment.fmmoment.GameMomentFragment
import com.tencent.wegame.moment.fmmoment.FeedSortType
import com.tencent.wegame.moment.fmmoment.FeedVideoController
import com.tencent.wegame.moment.R
import com.tencent.wegame.moment.MomentResourceIds
import com.tencent.wegame.moment.MomentListArgs
import com.tencent.wegame.moment.views.GradImageView
import com.tencent.wegame.moment.views.GradTextView
import com.tencent.wegame.moment.models.GameInfo
import com.tencent.wegame.moment.models.GameTab
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegamex.service.business.SessionServiceProtocol

import com.tencent.wegame.dslist.DSListArgs
import com.tencent.wegame.framework.common.router.AppRouter

import lib.base.service.core.ServiceManager

import org.jetbrains.anko.bundleOf

import java.util.ArrayList
import java.util.Properties

class GameCommunityActivity : BaseActivity(), com.facebook.react.modules.core.DefaultHardwareBackBtnHandler, View.OnClickListener {

    private var normalLayout: View? = null

    private var hasTitle: Boolean = false
    
    private var feedType: Int = 0

    private var gameId: Int = 0

    private var momentFragment: GameMomentFragment?= null

    private var pagerAdapter: com.tencent.wegame.moment.community.GamePackageView? = null
    private lateinit var badgeView2: BadgeView

    private var imageUri: Uri? = null

    private var fromSource: Int = -1

    private var gameName: String? = null

    private var gameTabs: List<GameTab> = ArrayList()

    private var gameInfo: GameInfo? = null

    private var fragments : ArrayList<Fragment> = ArrayList<Fragment>()

    private var cateInfos: ArrayList<CateInfo> = ArrayList()

    private var needsRefresh = true

    // Inflates the normal layout once, then shows the label of the current feed order.
    private fun initNormalLayout() {
        // The stub can be inflated only once, so listeners, the badge and the moment fragment are
        // set up on the first call only; later calls fall through to refresh the order label.
        if (normalLayout == null) {
            val stub = findViewById(R.id.content_viewstub2) as ViewStub
            normalLayout = stub.inflate()
            (normalLayout!!.findViewById(R.id.game_main_close2) as GradImageView).setOnClickListener(this)
            (normalLayout!!.findViewById(R.id.game_main_menu2) as GradImageView).setOnClickListener(this)
            (normalLayout!!.findViewById(R.id.game_detail2) as GradTextView).setOnClickListener(this)
            // The badge goes on the menu button after its click listener is set, and its margins
            // are adjusted next through the FrameLayout params it gets from being attached.
            badgeView2.attachTo(normalLayout!!.findViewById(R.id.game_main_menu2) as GradImageView)

            val badgeLp = badgeView2.layoutParams as FrameLayout.LayoutParams

            // Applying 0 dp gives 0 px at any density, so both margins end up 0.
            badgeLp.topMargin =
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0F, badgeView2.getResources().getDisplayMetrics()).toInt()
            badgeLp.rightMargin =
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0F, badgeView2.getResources().getDisplayMetrics()).toInt()

            (normalLayout!!.findViewById(R.id.moment_btn_layout2) as RelativeLayout).setOnClickListener(this)
            (normalLayout!!.findViewById(R.id.up_layout2) as RelativeLayout).setOnClickListener(this)
            (normalLayout!!.findViewById(R.id.down_layout2) as RelativeLayout).setOnClickListener(this)
            (normalLayout!!.findViewById(R.id.down_layout32) as RelativeLayout).setOnClickListener(this)


            (normalLayout!!.findViewById(R.id.refresh_view2) as WGRefreshLayout).setNestedScrollingEnabled(true)

            (normalLayout!!.findViewById(R.id.refresh_view2) as WGRefreshLayout).setOnRefreshListener(object :
                    BidiSwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    // A pull to refresh calls updateLayout(false); loading more is not handled, so
                    // onLoadMore does nothing.
                    updateLayout(false)
                }

                override fun onLoadMore() {
                }


            })


            // hasTitle decides once, at inflation, whether the title row is visible and clickable;
            // changing it later has no effect on an already inflated layout.
            if (hasTitle) {
                (normalLayout!!.findViewById(R.id.title_arrow2) as ImageView).visibility = View.VISIBLE
                (normalLayout!!.findViewById(R.id.title_tv2) as TextView).visibility = View.VISIBLE
                (normalLayout!!.findViewById(R.id.title_icon2) as ImageView).visibility = View.VISIBLE
                (normalLayout!!.findViewById(R.id.title_tv2) as TextView).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        val openId = ServiceManager.getService(SessionServiceProtocol::class.java).userId()

                        // The values are joined into the query without encoding, so a tabName
                        // containing '&', '=' or spaces would change the parsed parameters.
                        val pageUrl =  AppStringRes.app_page_scheme.let { hostContext.getString(it) } +  "://gametitle_activity?myUserId=" + openId + "&" +
                                "game_id=" + gameId + "&" +
                                "game_name=" + tabName + "&" +
                                "is_edit=" + 0 + "&" +
                                "confirm_login=" + 1


                        // The cast assumes hostContext is an Activity, as the report calls in this
                        // class also do.
                        AppRouter.getInstance().open(hostContext as Activity, pageUrl)

                    }
                })
            } else {
                (normalLayout!!.findViewById(R.id.title_arrow2) as ImageView).visibility = View.GONE
                (normalLayout!!.findViewById(R.id.title_tv2) as TextView).visibility = View.GONE
                (normalLayout!!.findViewById(R.id.title_icon2) as ImageView).visibility = View.GONE
            }

            (normalLayout!!.findViewById(R.id.viewpager2) as ViewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    selectedTab = position
                    // Only the first page counts as active.
                    active = position == 0



                    // Both branches set visibility, the title bar's right margin and the
                    // clickability of the four order buttons, so any control added to one branch
                    // must also be reset in the other to keep page switches consistent.
                    if (needsRefresh) {
                        (normalLayout!!.findViewById(R.id.moment_btn_layout2) as RelativeLayout).visibility = View.VISIBLE
                        normalLayout!!.findViewById(R.id.layout_pulldown2).visibility = View.VISIBLE
                        val params = normalLayout!!.findViewById(R.id.title_bar2) as GameInfoTopBar
                        val lp = params.layoutParams as RelativeLayout.LayoutParams
                        // The wider margin leaves room beside the title bar for the order button
                        // shown in this branch; the other branch uses R.dimen.offset once that
                        // button is gone.
                        lp.rightMargin = hostContext.resources.getDimension(R.dimen.height_discuss_margin).toInt()
                      (normalLayout!!.findViewById(R.id.title_bar2) as GameInfoTopBar).layoutParams = lp
                        (normalLayout!!.findViewById(R.id.moment_btn2) as TextView).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.popdown, 0)
                        fromMoment = false

                        val layout = normalLayout!!.findViewById(R.id.moment_btn_layout2) as RelativeLayout
                        layout.setClickable(true)

                        val upLayout = normalLayout!!.findViewById(R.id.up_layout2) as RelativeLayout
                        upLayout.setClickable(true)

                        val downLayout = normalLayout!!.findViewById(R.id.down_layout2) as RelativeLayout
                        downLayout.setClickable(true)

                        val down32Layout = normalLayout!!.findViewById(R.id.down_layout32) as RelativeLayout
                        down32Layout.setClickable(true)


                    } else {
                        (normalLayout!!.findViewById(R.id.moment_btn_layout2) as RelativeLayout).visibility = View.GONE
                        (normalLayout!!.findViewById(R.id.popup_layout2) as RelativeLayout).visibility = View.GONE
                        normalLayout!!.findViewById(R.id.layout_pulldown2).visibility = View.GONE
                        val params = normalLayout!!.findViewById(R.id.title_bar2) as GameInfoTopBar
                        val lp = params.layoutParams as RelativeLayout.LayoutParams
                        lp.rightMargin = hostContext.resources.getDimension(R.dimen.offset).toInt()
                      (normalLayout!!.findViewById(R.id.title_bar2) as GameInfoTopBar).layoutParams = lp


                        val layout = normalLayout!!.findViewById(R.id.moment_btn_layout2) as RelativeLayout
                        // Clearing clickability as well as hiding keeps the order buttons from
                        // taking taps while the feed order cannot be changed.
                        layout.setClickable(false)

                        val upLayout = normalLayout!!.findViewById(R.id.up_layout2) as RelativeLayout
                        upLayout.setClickable(false)

                        val downLayout = normalLayout!!.findViewById(R.id.down_layout2) as RelativeLayout
                        downLayout.setClickable(false)

                        val down32Layout = normalLayout!!.findViewById(R.id.down_layout32) as RelativeLayout
                        down32Layout.setClickable(false)

                    }

                    val properties = Properties()
                    properties.put("gameId", gameId)
                    // This reports currentTabIndex, not the position just selected, so the value
                    // is whatever order that field held when the page changed.
                    properties.put("order", currentTabIndex)
                    // The tab name is read by the pager's current item, so cateInfos must hold at
                    // least as many entries as the pager has pages, or this lookup throws
                    // IndexOutOfBoundsException.
                    properties.put("tabName", cateInfos[(normalLayout!!.findViewById(R.id.viewpager2) as ViewPager).currentItem].category_name)
                    ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(hostContext as Activity, "02003002", properties)
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })



            // The fragment is created once with the GENERAL order and this gameId; a later change
            // to feedType or gameId does not rebuild its arguments.
            momentFragment = GameMomentFragment()

            val listArgs = MomentListArgs.buildArgs(FeedVideoController.getDataSource(),
                    bundleOf("gameId" to gameId.toLong(), "feedOrder" to FeedSortType.GENERAL.value))
            val argsBuilder = DSListArgs.Builder(listArgs)
            // The layout resource is set on the builder before build(), so it is carried in the
            // bundle the fragment reads.
            argsBuilder.setLayoutId(R.layout.fragment_game_community_tab2)
            momentFragment!!.arguments = argsBuilder.build().toBundle()

            // fragments gets the moment fragment only on the first inflation, so it is not added
            // twice.
            fragments.add(momentFragment!!)
        }


        // Only 0, 1 and 2 have labels; any other feedType leaves the button's text as it was.
        when(feedType){
            0 -> (normalLayout!!.findViewById(R.id.moment_btn2) as TextView).text  = resources.getString(MomentResourceIds.feed_name_new_comment)
            1 -> (normalLayout!!.findViewById(R.id.moment_btn2) as TextView).text  = resources.getString(MomentResourceIds.feed_name_new_public)
            2 -> (normalLayout!!.findViewById(R.id.moment_btn2) as TextView).text  = resources.getString(MomentResourceIds.feed_name_new_hot)
        }
    }

    // Reads the game id and entry source from the launch uri; finishes without a valid game id.
    private fun parseIntent() {
        val intent = hostActivity!!.getIntent()
        imageUri = intent.data
        if (imageUri != null) {
            val gameIdStr = imageUri!!.getQueryParameter("gameId")
            gameId = gameIdStr?.toIntOrNull()?:0

            // Zero is also the value when the "gameId" parameter is missing or not an integer, so
            // absent, malformed and literal "0" ids all end the activity here before any
            // reporting.
            if (gameId == 0) {
                hostActivity?.finish()
                return
            }

            val fromSourceStr = imageUri!!.getQueryParameter("from")
            // A missing or non-numeric "from" parameter becomes 0, not the field's initial -1, so
            // -1 remains only when the activity has no launch uri at all.
            fromSource = fromSourceStr?.toIntOrNull()?:0
            ServiceManager.getService(ReportServiceProtocol::class
                    .java)
                    .traceEvent(hostContext as Activity, "02001005", Properties().apply { put("gameId", gameId); put("from", fromSource); put("pageId", "single_game_community_homepage")})
        } else {
            // Without a data uri there is no game id to read, so the activity ends instead of
            // running with gameId 0.
            hostActivity?.finish()
        }
    }
}
