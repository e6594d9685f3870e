/*
 * Shows a topic page whose topic and game come from query parameters of the launch URI. It first
 * shows a loading state through PageHelper, then on success binds the header, the publish button
 * and two feed tabs; on failure it shows an error with a retry. After binding, the app bar's
 * collapse offset fades the count text and slides the large title toward the collapsed title,
 * using offsets measured once after layout. The activity registers with EventBus in initContent
 * and unregisters in onDestroy, and scroll-direction events show or hide the publish button.
 */
package com.tencent.wegame.moment

import android.net.Uri
import android.support.annotation.LayoutRes
import android.support.design.widget.AppBarLayout
import android.view.View
import android.view.ViewGroup
import e.r.a0.log.AppLog
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.appbase.AppBaseUtils
import com.tencent.wegame.core.appbase.BaseActivity
import com.tencent.wegame.core.util.CountFormatter
import com.tencent.wegame.dslist.BeanSource
import com.tencent.wegame.dslist.DSListArgs
import com.tencent.wegame.eventbus.EventBus
import com.tencent.wegame.eventbus.Topic
import com.tencent.wegame.framework.common.page.PageHelper
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.common.router.AppRouter
import com.tencent.wegame.framework.common.ui.ViewUtils
import com.tencent.wegame.framework.common.util.DisplayUtil
import com.tencent.wegame.framework.common.util.LongConverter
import com.tencent.wegame.moment.fmmoment.FeedSortType
import com.tencent.wegame.moment.fmmoment.FeedVideoController
import com.tencent.wegame.moment.fmmoment.GameMomentFragment
import com.tencent.wegame.moment.fmmoment.TopicBestFeedLoader
import com.tencent.wegame.moment.fmmoment.TopicFeedLoader
import com.tencent.wegame.moment.util.OrderOption
import com.tencent.wegame.moment.views.show
import com.tencent.wegame.widgets.viewpager.FragmentTabItem
import com.tencent.wegame.widgets.viewpager.TabItem
import com.tencent.wegame.widgets.viewpager.ViewPagerTabHelper
import kotlinx.android.synthetic.main.activity_topic_moment.*
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.dimen

class TopicMomentActivity : BaseActivity() {

    companion object {
        /**
         * Index 0 sorts by time and index 1 by general order; selectedOrderIndex indexes this list
         * and starts at 0, which matches the TIME order the moment tab is created with.
         */
        val orderOptions = listOf(OrderOption(AppInfo.getString(R.string.topic_order_by_time),
                FeedSortType.TIME.value), OrderOption(AppInfo.getString(R.string.topic_order_by_like), FeedSortType.GENERAL.value))
    }

    @LayoutRes
    private val contentLayoutId: Int = R.layout.activity_topic_moment
    private val logger by lazy { AppLog.TaggedLogger("topicmoment", javaClass.simpleName) }

    /**
     * Falls back to an empty id when there is no intent data or no topic_id parameter; that id is
     * still used for the load and for both tab arguments.
     */
    private val topicId by lazy {
        intent?.data?.getQueryParameter("topic_id") ?: ""
    }

    /**
     * A missing game_id gives 0, and both the publish button and onScrollDirection act only when
     * the id is above 0.
     */
    private val gameId by lazy {
        val queryGameId = intent?.data?.getQueryParameter("game_id")
        if (queryGameId != null) LongConverter.parse(queryGameId) else 0L
    }

    /**
     * Compares the URI path with the tab keys; for example, a path of "/best" gives 1, while a
     * null or unmatched path gives 0.
     */
    private val initialTabIndex by lazy {
        val initialTabPath = intent?.data?.path
        val tabs = createTabs()
        val result = tabs.indexOfFirst { it.key == initialTabPath }
        if (result >= 0) result else 0
    }

    // Status bar plus toolbar height
    private val navBarHeight by lazy {
        // Used as the top margin of the page helper root, so loading and error states start below
        // the status bar and toolbar.
        val statusBarHeight = DisplayUtil.getStatusBarHeight(context)
        val toolbarHeight = dimen(R.dimen.topic_moment_toolbar_height)
        statusBarHeight + toolbarHeight
    }

    private lateinit var pageHelper: PageHelper
    private lateinit var tabHelper: ViewPagerTabHelper
    private var selectedOrderIndex = 0
    /**
     * Both offsets stay null until layoutChangeListener measures them, and the app bar listener
     * skips the matching translation while they are null.
     */
    private var titleStartOffset: Int? = null
    private var titleOffset: Int? = null

    override fun initContent() {
        super.initContent()
        EventBus.getInstance().register(this)

        AppBaseUtils.initWindow(this)
        setContentView(contentLayoutId)

        initViews()

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getInstance().unregister(this)
    }

    /**
     * Called once from initViews and again from the error retry; pageHelper must already exist.
     */
    private fun reloadTopicDetail() {
        pageHelper.showLoading()
        loadTopicDetail(topicId, TopicDetailCallback())
    }

    /**
     * Both tabs use the same fragment class and differ only by key, feedOrder and loader; each
     * call builds new items, and this is called both for initialTabIndex and for setupTabs.
     */
    private fun createTabs(): List<TabItem> {
        val momentTab = FragmentTabItem("/moment",
                AppInfo.getString(R.string.post_txt),
                GameMomentFragment::class.java,
                DSListArgs.Builder(MomentListArgs.getDSListArgs(FeedVideoController.FeedMode.sceneTopic,
                        bundleOf("topicId" to topicId,
                                "feedOrder" to FeedSortType.TIME.value)))
                        .apply { beanSource(TopicFeedLoader::class.java) }
                        .build().toBundle())
        val bestFeedTab = FragmentTabItem("/best",
                AppInfo.getString(R.string.feed_list_elite_name),
                GameMomentFragment::class.java,
                DSListArgs.Builder(MomentListArgs.getDSListArgs(FeedVideoController.FeedMode.sceneTopic,
                        bundleOf("topicId" to topicId,
                                "feedOrder" to FeedSortType.ELITE.value)))
                        .apply { beanSource(TopicBestFeedLoader::class.java) }
                        .build().toBundle())
        return listOf(momentTab, bestFeedTab)
    }

    private fun initViews() {
        AppBaseUtils.setStatusBarLightMode(this, true)

        left_nav_back_black_btn_view.setOnClickListener {
            this@TopicMomentActivity.finish()
        }

        page_helper_root_view.apply {
            backgroundResource = R.color.C4
            (layoutParams as ViewGroup.MarginLayoutParams).topMargin = navBarHeight
        }

        pageHelper = PageHelper(page_helper_root_view)

        // Must run after pageHelper is assigned, because reloadTopicDetail calls showLoading on it
        // at once.
        reloadTopicDetail()
    }

    /**
     * Swaps the initial look (black back button, light status bar, visible initial title) for the
     * loaded look with a transparent status bar and a white back button.
     */
    private fun bindTopicDetailView(detail: TopicDetail) {
        if (gameId > 0) {
            topic_moment_publish.visibility = View.VISIBLE
            topic_moment_publish.setOnClickListener {
                // Serializes a one-element list, so the topics parameter is a JSON array holding
                // only this topic's title.
                val topicNames = CoreContext.buildGson().toJsonTree(arrayListOf(detail.safeTitle)).toString()
                val uri = Uri.Builder()
                        .scheme(context.resources.getString(R.string.app_page_scheme))
                        .authority("publish_moment")
                        .appendQueryParameter("confirm_login", "1")
                        .appendQueryParameter("topics", topicNames)
                        .appendQueryParameter("game_id", gameId.toString()).build()
                AppRouter.getInstance().open(this@TopicMomentActivity, uri.toString())
            }
        }

        initial_title_view.visibility = View.GONE
        left_nav_back_black_btn_view.visibility = View.GONE
        statusbar_placeholder_view.backgroundResource = android.R.color.transparent

        AppBaseUtils.setStatusBarLightMode(this, false)

        left_nav_back_white_btn_view.setOnClickListener {
            this@TopicMomentActivity.finish()
        }
        left_pound_icon_view.visibility = View.INVISIBLE

        // INVISIBLE rather than GONE keeps the collapsed title's size and position, which
        // layoutChangeListener needs before it can measure.
        title_view.visibility = View.INVISIBLE
        title_view.text = detail.safeTitle
        right_pound_icon_view.visibility = View.INVISIBLE

        start_title_view.text = detail.safeTitle

        // Registered before the tabs and the offset listener are set up, so the first layout after
        // binding can supply the title offsets.
        contentView.addOnLayoutChangeListener(layoutChangeListener)

        count_desc.text = AppInfo.getFormattedString(R.string.topic_num_read_post,
                CountFormatter.format(detail.readCount), CountFormatter.format(detail.feedsCount))

        setupTabs()

        appbar_view.addOnOffsetChangedListener(appBarOffsetListener)
    }

    private fun setupTabs() {
        tabHelper = ViewPagerTabHelper()
        tabHelper.setup(tab_list_view, viewpager, supportFragmentManager)
        tabHelper.setOnTabChangeListener(object : ViewPagerTabHelper.TabChangeListener() {
            override fun onTabChanged(oldIndex: Int, oldTabItem: TabItem?, index: Int, tabItem: TabItem?) {
                super.onTabChanged(oldIndex, oldTabItem, index, tabItem)
                refreshOrderSelector()
            }
        })
        tabHelper.updatePages(createTabs(), 1, initialTabIndex)

        // Sets the selector's visibility for the initial tab directly rather than relying on the
        // change listener.
        refreshOrderSelector()

        // Shows the label for the current selectedOrderIndex, which is 0 on first bind.
        order_selector_btn_view.text = orderOptions[selectedOrderIndex].name
        order_selector_btn_view.setOnClickListener(OrderSelectorClickListener())
    }

    private fun refreshOrderSelector() {
        // getOrNull turns an out-of-range tab index into null, which hides the selector; only the
        // "/moment" tab shows it.
        order_selector_btn_view.visibility = when (tabHelper.pages.getOrNull(tabHelper.curTabIdx)?.key) {
            "/moment" -> View.VISIBLE
            else -> View.INVISIBLE
        }

    }

    private inner class TopicDetailCallback : BeanSource.LoadCallback<TopicDetail> {
        override fun onResult(error: Int, msg: String?, data: TopicDetail?) {
            // The load can finish after the activity is destroyed; returning here keeps the code
            // from touching its views.
            if (alreadyDestroyed()) return

            if (error == 0) {
                pageHelper.showContent()
                // A success with null data still binds, using an empty TopicDetail.
                bindTopicDetailView(data ?: TopicDetail())
            } else {
                pageHelper.showError(error, msg) {
                    reloadTopicDetail()
                }
            }
        }
    }

    private inner class OrderSelectorClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            // The popup reports the chosen position. The label always updates, but the new order
            // reaches only the current tab's fragment, and only when it is a GameMomentFragment;
            // otherwise the callback returns after the label change.
            show(context, order_selector_btn_view, orderOptions, selectedOrderIndex,
                    object : (Int) -> Unit {
                        override operator fun invoke(position: Int) {
                            selectedOrderIndex = position

                            order_selector_btn_view.text = orderOptions[selectedOrderIndex].name

                            val targetFragment = tabHelper.getFragment(tabHelper.curTabIdx) as? GameMomentFragment
                                    ?: return
                            targetFragment.changeFeedOrder(orderOptions[selectedOrderIndex].orderCode)
                        }
                    })
        }
    }

    /**
     * The offset runs from 0 when expanded to -totalScrollRange when collapsed. Alpha maps this to
     * 1..0 with clamping; for example, with a range of 300 an offset of -150 gives 0.5.
     */
    private val appBarOffsetListener = AppBarLayout.OnOffsetChangedListener { appBarLayout, offset ->
        if (alreadyDestroyed()) return@OnOffsetChangedListener

        val alpha = ViewUtils.interpolate(offset.toFloat(), floatArrayOf(0f, 0f - appBarLayout!!.totalScrollRange), floatArrayOf(1f, 0f), ViewUtils.InterpolateMode.CLAMP)

        count_desc.alpha = alpha

        run {
            // The X shift grows linearly from 0 to the measured titleStartOffset as the bar
            // collapses, and moves the title and both pound icons together.
            val startTitleXOffset = titleStartOffset ?: return@run
            val trasnlationX = ViewUtils.interpolate(offset.toFloat(),
                    floatArrayOf(0f, 0f - appBarLayout.totalScrollRange),
                    floatArrayOf(0f, startTitleXOffset.toFloat()),
                    ViewUtils.InterpolateMode.CLAMP)
            start_title_view.translationX = trasnlationX
            start_left_pound_icon_view.translationX = trasnlationX
            start_right_pound_icon_view.translationX = trasnlationX
        }

        run {
            val startTitleYOffset = titleOffset ?: return@run
            // Subtracting offset adds back the distance the app bar has scrolled. For example,
            // with a range of 300, a titleOffset of -200 and an offset of -150, the interpolation
            // gives -100 and the result is 50.
            val trasnlationY = ViewUtils.interpolate(offset.toFloat(),
                    floatArrayOf(0f, 0f - appBarLayout.totalScrollRange),
                    floatArrayOf(0f, startTitleYOffset.toFloat()),
                    ViewUtils.InterpolateMode.CLAMP) - offset
            start_title_view.translationY = trasnlationY
            start_left_pound_icon_view.translationY = trasnlationY
            start_right_pound_icon_view.translationY = trasnlationY
        }
    }

    // Measures once how far the expanded title must move to reach the collapsed title position
    private val layoutChangeListener = object : View.OnLayoutChangeListener {
        // Measures only when both titles have a nonzero width, takes both positions relative to
        // contentView, and removes itself once the offsets are set so later layouts do not change
        // them.
        override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
            if (titleStartOffset == null && start_title_view.width > 0 && title_view.width > 0) {
                titleStartOffset = title_view.getLeftInRoot(contentView) - start_title_view.getLeftInRoot(contentView)
                titleOffset = title_view.getTopInRoot(contentView) - start_title_view.getTopInRoot(contentView)
            }

            if (titleStartOffset != null) {
                contentView.removeOnLayoutChangeListener(this)
            }
        }
    }

    /**
     * Delivered through EventBus under this topic. A down scroll switches the button from VISIBLE
     * to GONE and an up scroll switches it back; any other state is left unchanged.
     */
    @Topic(topic = "MomentScrollDirection")
    fun onScrollDirection(isDownScroll: Boolean) {
        if (gameId <= 0) return
        if (isDownScroll && topic_moment_publish.visibility == View.VISIBLE) {
            topic_moment_publish.visibility = View.GONE
        } else if (!isDownScroll && topic_moment_publish.visibility == View.GONE) {
            topic_moment_publish.visibility = View.VISIBLE
        }
    }
}
