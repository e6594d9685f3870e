/*
 * Hosts a game-data page: a collapsible header shows the current role, area and season, and a list
 * below holds a career section, a recently-used section and a paged battle list. On setup the
 * fragment reads the role and area from its arguments, builds the list controllers inside one
 * HistoryPresenterBase, and asks RecentlyRolePresenter for the user's recent roles. It hides the
 * header and list until that presenter calls back through onRecentlyRolesLoaded or
 * onRecentlyRolesError. Choosing a role in the picker pushes its area id to all three controllers
 * and refreshes them through the refresh sponsor. App bar state is shared with other components
 * through EventBus and MomentServiceProtocol.
 */
package com.tencent.wegame.gamepage

import android.support.design.widget.AppBarLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.guide.tips.tracker.free.booster.PUBGLite.R
import com.tencent.gpframework.bidiswipe.BidiSwipeRefreshLayout
import com.tencent.wegame.ViewIds
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.appbar.AppBarStateChangeListener
import com.tencent.wegame.core.appbase.ItemCallbacks
import com.tencent.wegame.core.appbase.VCBaseFragment
import com.tencent.wegame.core.report.UserEvent
import com.tencent.wegame.core.report.UserEventIds
import com.tencent.wegame.core.ui.LoadingDialog
import com.tencent.wegame.core.toast.NetErrorToast
import com.tencent.wegame.core.view.WGRefreshLayout
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.common.image.ImageLoader
import com.tencent.wegame.framework.common.page.PageHelper
import com.tencent.wegame.minepage.EmptyController
import com.tencent.wegame.minepage.ImageUrlHelper
import com.tencent.wegame.minepage.standings.BattleBriefInfo
import com.tencent.wegame.minepage.standings.BattleListController
import com.tencent.wegame.minepage.standings.CareerController
import com.tencent.wegame.minepage.standings.LOLBattleDetailActivity
import com.tencent.wegame.minepage.standings.LOLRecentlyRoleDesc
import com.tencent.wegame.minepage.standings.RecentlyRolePresenter
import com.tencent.wegame.minepage.standings.RecentlyRolesContract
import com.tencent.wegame.minepage.standings.RecentlyUsedController
import lib.base.framework.util.NetworkUtil
import com.tencent.wegame.service.business.MomentServiceProtocol
import lib.base.common.list.adapter.BaseHistoryAdapter
import lib.base.common.list.adapter.HistoryDataAdapter
import lib.base.common.list.adapter.HistoryItemFactory
import lib.base.common.list.adapter.HistoryPresenterBase
import lib.base.common.list.adapter.HistoryViewHolder
import com.tencent.gpframework.viewcontroller.sponsor.LoadMoreSponsor
import base.app.framework.refresh.sponsor.RefreshMoreSponsor
import e.r.a0.log.AppLog
import com.tencent.wegame.core.util.CollectionUtils
import com.tencent.wegame.moment.util.ScreenUtils
import app.core.sdk.util.ValueUtils
import lib.base.service.core.ServiceManager
import lib.picker.widget.builder.PickerBuilder
import lib.picker.widget.listener.OnPickerSelectListener
import org.greenrobot.eventbus.EventBus
import java.util.Calendar

class LOLDataFragment : VCBaseFragment(), RecentlyRolesContract.View {

    /**
     * Switches the page between loading, error and content states; set in onPrepareViews.
     */
    private var pageHelper: PageHelper? = null
    /**
     * Holds every list controller in display order and drives the shared RecyclerView; both
     * sponsors load through it.
     */
    private val adapter: HistoryPresenterBase = HistoryPresenterBase()
    private lateinit var refreshSponsor: RefreshMoreSponsor
    private lateinit var loadMoreSponsor: LoadMoreSponsor
    private lateinit var recentlyRolePresenter: RecentlyRolePresenter

    private lateinit var careerController: CareerController
    private lateinit var recentlyUsedController: RecentlyUsedController
    private lateinit var battleListController: BattleListController
    private lateinit var emptyController: EmptyController

    /**
     * Null until the presenter first reports back, then the list the picker indexes into; its
     * order defines selectedIndex.
     */
    private var recentlyRoles: List<LOLRecentlyRoleDesc>? = null
    /**
     * Index into recentlyRoles of the role shown in the header; -1 means none has been picked or
     * matched yet.
     */
    private var selectedIndex: Int = -1

    /**
     * When false, showLoadingDialog and dismissLoadingDialog do nothing; it is cleared when the
     * "tabId" argument is 0.
     */
    private var showLoading: Boolean = true

    /**
     * Created lazily on first show and reused afterwards; it is set back to null only after a
     * successful dismiss.
     */
    private var loadingDialog: LoadingDialog? = null

    /**
     * Posts an event only when the collapsed state actually flips, so repeated offset callbacks in
     * the same state stay silent. The event carries the negation of the new value: false on
     * collapsing, true on leaving the collapsed state.
     */
    private val appBarStateListener = object : AppBarStateChangeListener() {
        override fun onStateChanged(appBarLayout: AppBarLayout, state: AppBarStateChangeListener.State) {
            if (state == AppBarStateChangeListener.State.COLLAPSED) {
                if (!collapsed) {
                    collapsed = true
                    EventBus.getDefault().post(CollapsedChangedEvent(!collapsed))
                }
            } else if (collapsed) {
                collapsed = false
                EventBus.getDefault().post(CollapsedChangedEvent(!collapsed))
            }
        }
    }

    /**
     * Tracked by appBarStateListener and exposed through isCollapsedFlag.
     */
    private var collapsed: Boolean = false
    /**
     * Last raw app bar scroll distance, updated only when the "bgSensor" argument attached
     * scrollListener; otherwise it stays 0.
     */
    private var scrollOffset: Int = 0

    /**
     * One picker label per recent role, in the same order as recentlyRoles, so the picker's option
     * index can be passed straight to selectRole. Null when there are no roles, which makes the
     * area click do nothing.
     */
    private val buildRoleNames: List<String>?
        get() {
            if (CollectionUtils.isEmpty(recentlyRoles)) {
                return null
            }

            val names = ArrayList<String>(recentlyRoles!!.size)
            for (desc in (recentlyRoles!!)) {
                names.add(
                    buildRoleName(
                        desc.areaName,
                        desc.roleName
                    )
                )
            }
            return names
        }

    /**
     * Each part falls back to its unknown-area or unknown-role string through
     * ValueUtils.orDefault, and the two are joined as "area | role".
     */
    private fun buildRoleName(areaName: String, roleName: String): String {
        val area = ValueUtils.orDefault(areaName, getContext().getString(R.string.unknown_area_name))
        val role = ValueUtils.orDefault(roleName, getContext().getString(R.string.unknown_role_name))
        return "$area | $role"
    }

    /**
     * Area id taken from the "areaId" argument, -1 when absent; it is used until a role is
     * selected.
     */
    private var areaId: Int = 0

    /**
     * Uses the selected role's area when selectedIndex is inside the list bounds, otherwise the
     * argument area. For example, with three roles and selectedIndex -1 or 3 it returns the
     * argument areaId.
     */
    private val selectedAreaId: Int
        get() = if (selectedIndex in 0 until (CollectionUtils.size(recentlyRoles))) {
            recentlyRoles!![selectedIndex].areaId
        } else areaId

    /**
     * Gives the recently-used controller its own adapter wrapper, with the empty view on and
     * load-more off.
     */
    internal inner class RecentlyUsedAdapterProvider : HistoryPresenterBase.Provider {

        override fun createAdapter(): BaseHistoryAdapter<*> {
            return RecentlyUsedAdapter(HistoryDataAdapter(recentlyUsedController.dataSource), true, false)
        }

        inner class RecentlyUsedAdapter(adapter: RecyclerView.Adapter<*>, showEmpty: Boolean, showLoadMore: Boolean) :
            BaseHistoryAdapter<HistoryViewHolder>(
                adapter, showEmpty, showLoadMore
            ) {
            /**
             * Reports one visible item while the controller has data and none when it is empty, so
             * an empty section takes up no rows.
             */
            override fun getVisibleCount(): Int {
                return if (!recentlyUsedController.isEmpty) {
                    1
                } else 0
            }
        }
    }


    /**
     * Requires recentlyRoles to be loaded and index to be within its bounds, otherwise the !! or
     * the list access throws. Re-selecting the current index is ignored, so choosing the same role
     * again causes no reload. A different index updates the header, moves all three controllers to
     * the new area and reloads with the loading dialog.
     */
    private fun selectRole(index: Int) {
        if (selectedIndex == index) {
            return
        }
        selectedIndex = index
        val desc = recentlyRoles!![index]
        val areaId = desc.areaId

        rootView.findViewById<TextView>(ViewIds.nameView).text = desc.roleName
        rootView.findViewById<TextView>(ViewIds.areaView).text = desc.areaName

        careerController.setAreaId(areaId)
        recentlyUsedController.setAreaId(areaId)
        battleListController.setAreaId(areaId)
        refreshData(true)
    }

    /**
     * Despite its name, this only removes the half-year hint; it is called after a refresh that
     * returned battles.
     */
    private fun showEmptyViewIfNeeded() {
        if (emptyController.isAdded) {
            adapter.removeItem(emptyController)
        }
    }

    /**
     * A dialog that exists but is not showing is kept and reused by the next showLoadingDialog.
     * Exceptions from dismiss are swallowed, so a failed dismiss leaves the field set.
     */
    private fun dismissLoadingDialog() {
        if (!showLoading) {
            return
        }

        if (loadingDialog != null) {
            try {
                if (loadingDialog!!.isShowing) {
                    loadingDialog?.dismiss()
                    loadingDialog = null
                }
            } catch (e: Exception) {
                // ignored
            }

        }
    }

    private fun showLoadingDialog() {
        if (!showLoading) {
            return
        }

        // Skips the dialog when the fragment has no context to build it with.
        if (context == null) {
            return
        }

        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(context)
        }

        loadingDialog!!.show()
    }

    override fun getPageName(): String {
        return UserEvent.buildCanonicalName(UserEventIds.PageId.lol_data_page)
    }

    /**
     * The order of steps matters: the controllers and both sponsors are created before the initial
     * refreshData call further down, because refreshSponsor is lateinit and the controllers must
     * already have their area id.
     */
    override fun onPrepareViews() {
        super.onPrepareViews()

        inflateRootView(R.layout.fragment_lol_data)

        val pageSpec = PageHelper
        val root: View = findRootViewById(R.id.page_helper_root_view)
        pageHelper = PageHelper(root)

        // The season number is the current year minus 2010, so a year of 2024 gives 14 in the
        // formatted label.
        val yearSeason = Calendar.getInstance().get(Calendar.YEAR) - 2010
        rootView.findViewById<TextView>(ViewIds.seasonView).text = String.format(context.getString(R.string.lol_season), yearSeason)

        // Tapping the area opens a picker of the recent roles, preselected at selectedIndex;
        // confirming calls selectRole with the chosen option index.
        rootView.findViewById<TextView>(ViewIds.areaView).setOnClickListener {
            val areaNames = buildRoleNames
            if (areaNames != null) {
                val itemClickListener = OnPickerSelectListener { options1, _, _, _ -> selectRole(options1) }

                val pickerBuilder = PickerBuilder(getContext(), itemClickListener)
                // The dimension in pixels divided by scaledDensity gives the size in sp, rounded:
                // for example 45px at a scaledDensity of 3 gives 15.
                pickerBuilder.setContentTextSize(Math.round(resources.getDimension(R.dimen.T3) / resources.displayMetrics.scaledDensity))
                pickerBuilder.setLineSpacingMultiplier(2.3f)
                pickerBuilder.setTitleSize(Math.round(resources.getDimension(R.dimen.T3) / resources.displayMetrics.scaledDensity))
                pickerBuilder.setDividerColor(resources.getColor(R.color.divider_line))
                pickerBuilder.setDividerType(0)
                pickerBuilder.setBackgroundColor(resources.getColor(R.color.C3))
                pickerBuilder.setTitleBgColor(resources.getColor(R.color.C3))
                pickerBuilder.setTextColorCenter(resources.getColor(R.color.C5))
                pickerBuilder.setCancelColor(resources.getColor(R.color.C7))
                pickerBuilder.setSubmitColor(resources.getColor(R.color.C7))
                pickerBuilder.setTitleColor(resources.getColor(R.color.C5))
                pickerBuilder.setOutsideCancelable(false)
                pickerBuilder.setMaskColor(0x99000000.toInt())

                val pickerView = pickerBuilder.build()
                pickerView.setSelectOptions(selectedIndex)
                pickerView.setPicker(areaNames)
                pickerView.show()
            }
        }

        // 初始化数据
        addViewController(adapter, R.id.contentViewStub)

        // Section titles for the list. At position 1 the title depends on whether the
        // recently-used section has data; every other header shows the battle-list title.
        adapter.recyclerAdapter.setHeaderFactory(object : HistoryItemFactory() {

            override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
                val label = TextView(getContext())
                label.setTextColor(ContextCompat.getColor(getContext(), R.color.C6))
                label.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.C3))
                label.setPadding(context.resources.getDimensionPixelSize(R.dimen.D4), context.resources.getDimensionPixelSize(R.dimen.D3), 0, ScreenUtils.dpToPx(4))

                val layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                layoutParams.topMargin = context.resources.getDimensionPixelSize(R.dimen.D5)
                label.layoutParams = layoutParams

                return HistoryViewHolder(label)
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, viewType: Int) {
                super.onBindViewHolder(holder, position, viewType)
                val label = holder.itemView as TextView
                if (position == 1) {
                    label.text = context.getString(if (!recentlyUsedController.isEmpty) R.string.recently_use_hero else R.string.battle_list)
                } else {
                    label.text = context.getString(R.string.battle_list)
                }
            }
        })

        // Controllers are added in display order: career, recently used with its own adapter
        // provider, then the battle list as the paged list item.
        careerController = CareerController()
        adapter.addItem(careerController)

        recentlyUsedController = RecentlyUsedController()
        adapter.addItemWithProvider(recentlyUsedController, RecentlyUsedAdapterProvider())

        battleListController = BattleListController()
        adapter.addListItem(battleListController)

        battleListController.setItemClickCallback(object : ItemCallbacks.ItemClickCallback<BattleBriefInfo> {
            override fun onItemClick(layoutPosition: Int, info: BattleBriefInfo) {
                // Opens the battle detail for the current user, using selectedAreaId so it falls
                // back to the argument area when no role is selected.
                LOLBattleDetailActivity.launch(context, CoreContext.getWGAuthManager().userId, selectedAreaId, info.battle_id)
            }
        })

        // Created here but added to the list only by showHalfYearHint.
        emptyController = EmptyController()

        rootView.findViewById<WGRefreshLayout>(ViewIds.refreshLayout).setOnRefreshListener(object : BidiSwipeRefreshLayout.OnRefreshListener {
            // Without a network it shows a toast and stops the spinner without loading. If no
            // roles have arrived yet it asks for them again, then refreshes the controllers
            // without the loading dialog.
            override fun onRefresh() {
                if (!NetworkUtil.isNetworkAvailable(getContext())) {
                    NetErrorToast.show(activity, AppInfo.getString(R.string.l_o_l_data_fragment))
                    rootView.findViewById<WGRefreshLayout>(ViewIds.refreshLayout).setRefreshing(false)
                    return
                }

                if (CollectionUtils.size(recentlyRoles) <= 0) {
                    recentlyRolePresenter.load()
                }

                refreshData(false)
            }

            override fun onLoadMore() {
                loadMoreSponsor.loadMore()
            }
        })

        refreshSponsor = object : RefreshMoreSponsor(adapter) {
            // Runs when a refresh ends: it closes the dialog and spinner and enables load-more
            // only if more pages exist. When the battle list is empty it adds the half-year hint;
            // otherwise it removes any hint still shown.
            override fun onRefreshFinished(reset: Boolean, withMore: Boolean) {
                dismissLoadingDialog()
                rootView.findViewById<WGRefreshLayout>(ViewIds.refreshLayout).setRefreshing(false)
                rootView.findViewById<WGRefreshLayout>(ViewIds.refreshLayout).setLoadEnabled(withMore)
                if (!reset) {
                    adapter.recyclerAdapter.notifyDataSetChanged()
                }

                if (battleListController.isEmpty) {
                    showHalfYearHint()
                } else {
                    showEmptyViewIfNeeded()
                }
            }
        }

        loadMoreSponsor = object : LoadMoreSponsor(adapter) {
            // Stops the load-more indicator and keeps load-more enabled only while the sponsor
            // reports more pages.
            override fun onLoadMoreFinished(reset: Boolean, withMore: Boolean) {
                rootView.findViewById<WGRefreshLayout>(ViewIds.refreshLayout).setLoading(false)
                rootView.findViewById<WGRefreshLayout>(ViewIds.refreshLayout).setLoadEnabled(withMore)
            }
        }

        val bundle = arguments
        // Argument keys and defaults: "areaId" is -1 when missing, and "bgSensor" is false when
        // missing.
        areaId = bundle.getInt("areaId", -1)
        val areaName = bundle.getString("areaName")
        val roleName = bundle.getString("roleName")
        val imageUrl = bundle.getString("imageUrl")
        val tabId = bundle.getInt("tabId")
        val isBgSensor = bundle.getBoolean("bgSensor", false)

        rootView.findViewById<AppBarLayout>(ViewIds.appBarLayout).addOnOffsetChangedListener(appBarStateListener)
        // The scroll offset is forwarded to the moment service only when "bgSensor" is set.
        if (isBgSensor) {
            rootView.findViewById<AppBarLayout>(ViewIds.appBarLayout).addOnOffsetChangedListener(scrollListener)
        }

        if (tabId == 0) {
            showLoading = false
        }

        rootView.findViewById<TextView>(ViewIds.nameView).text = ValueUtils.orDefault(roleName, context.getString(R.string.default_role_name))
        rootView.findViewById<TextView>(ViewIds.areaView).text = ValueUtils.orDefault(areaName, context.getString(R.string.default_area_name))

        // The cover image is loaded only when ImageUrlHelper returns a non-null URL.
        val realImageUrl = ImageUrlHelper.getSizedUrl(imageUrl, 26)
        if (realImageUrl != null) {
            ImageLoader.with(context).load(realImageUrl).into(rootView.findViewById<ImageView>(ViewIds.coverView))
        }

        recentlyRolePresenter = RecentlyRolePresenter(this)

        recentlyRolePresenter.load()

        // With a known area the controllers load at once, without waiting for the role list; with
        // -1 they wait until onRecentlyRolesLoaded selects the first role.
        if (areaId != -1) {
            careerController.setAreaId(areaId)
            recentlyUsedController.setAreaId(areaId)
            battleListController.setAreaId(areaId)

            refreshData(true)
        }

        // The header stays hidden until the recently used roles have arrived
        rootView.findViewById<AppBarLayout>(ViewIds.appBarLayout).visibility = View.GONE
        adapter.setContentVisible(false)
        pageHelper?.showLoading()
    }

    /**
     * Adds the hint only once, because the isAdded check blocks duplicates, and only while a
     * context exists to read the tip string.
     */
    private fun showHalfYearHint() {
        if (!emptyController.isAdded && getContext() != null) {
            adapter.addItem(emptyController)
            val tips = getContext().getString(R.string.just_show_halfyear_data)
            emptyController.setTips(tips)
        }
    }

    /**
     * reload is true for the initial load and for role changes, which show the dialog;
     * pull-to-refresh and retry pass false.
     */
    private fun refreshData(reload: Boolean) {
        if (reload) {
            showLoadingDialog()
        }

        refreshSponsor.refresh()
    }

    /**
     * Re-sends the last raw offset when the page becomes visible; unlike scrollListener, this
     * value is not capped at scrollRange.
     */
    override fun onVisible() {
        super.onVisible()
        ServiceManager.getService(MomentServiceProtocol::class.java).postScrollOffset(scrollOffset)
    }

    // Forwards the app bar offset, capped at the service's scroll range
    private val scrollListener = object : AppBarLayout.OnOffsetChangedListener {
        // Set once the capped offset reaches scrollRange, so further scrolling past the range
        // posts nothing. It is cleared as soon as the offset falls back below the range.
        private var pinned: Boolean = false
        private val service: MomentServiceProtocol = ServiceManager.getService(MomentServiceProtocol::class.java)
        // Read once, when the fragment is constructed.
        private val scrollRange: Int = service.getScrollRange()

        override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
            // For example, with scrollRange 300: an offset of -120 posts 120; -350 posts 300 and
            // pins; -400 posts nothing; -250 unpins and posts 250.
            scrollOffset = -verticalOffset
            if (scrollOffset < scrollRange) {
                pinned = false
            }
            if (pinned) {
                return
            }
            val offset = if (scrollOffset > scrollRange) scrollRange else scrollOffset
            service.postScrollOffset(offset)
            if (offset == scrollRange) {
                pinned = true
            }
        }
    }

    /**
     * Callback from RecentlyRolePresenter. It shows the header and list even when the list is
     * empty. Without an argument area it selects the first role, which also triggers the first
     * load.
     */
    override fun onRecentlyRolesLoaded(roles: List<LOLRecentlyRoleDesc>) {
        if (alreadyDestroyed()) {
            return
        }
        pageHelper?.showContent()

        rootView.findViewById<AppBarLayout>(ViewIds.appBarLayout).visibility = View.VISIBLE
        adapter.setContentVisible(true)

        recentlyRoles = roles
        if (CollectionUtils.isEmpty(recentlyRoles)) {
            return
        }

        if (areaId == -1) {
            selectRole(0)
            return
        }

        // Remember which of the loaded roles belongs to the area passed in the arguments
        for (i in roles.indices) {
            val desc = roles[i]
            if (desc.areaId == areaId) {
                // Only the index is recorded, without selectRole, because the controllers already
                // loaded this area in onPrepareViews. If several roles match, the last one wins.
                selectedIndex = i
            }
        }
    }

    /**
     * An error message of "0" shows a fixed error page with no retry action and hides the header
     * and list. Any other message shows the default error page with retry, but only if roles were
     * never loaded. It then shows a toast with the message, or a network toast when offline.
     */
    override fun onRecentlyRolesError(errorMsg: String) {
        if (alreadyDestroyed()) {
            return
        }

        if ("0" == errorMsg) {
            LOG.error("showRecentlyRolesError, code is:$errorMsg")
            pageHelper?.showError(-1, AppInfo.getString(R.string.l_o_l_data_fragment_1))
            rootView.findViewById<AppBarLayout>(ViewIds.appBarLayout).visibility = View.GONE
            adapter.setContentVisible(false)
            return
        }

        LOG.error("showRecentlyRolesError, $errorMsg")
        if (recentlyRoles == null) {
            pageHelper?.showError(PageHelper.getDefaultErrorCode(), PageHelper.getDefaultErrorMessage(), ::retry)
        }

        if (NetworkUtil.isNetworkAvailable(context)) {
            NetErrorToast.show(activity, errorMsg)
        } else {
            NetErrorToast.show(activity, AppInfo.getString(R.string.l_o_l_data_fragment))
        }
    }

    /**
     * Retry action for the error page: it reloads roles only if none are held, refreshes without
     * the dialog, and shows the loading state.
     */
    private fun retry() {
        if (CollectionUtils.size(recentlyRoles) <= 0) {
            recentlyRolePresenter.load()
        }
        refreshData(false)
        pageHelper?.showLoading()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Reports the collapsed state last recorded by appBarStateListener.
     */
    fun isCollapsedFlag(): Boolean {
        return collapsed
    }

    companion object {
        private val LOG = AppLog.TaggedLogger("LOLDataFragment")
    }
}
