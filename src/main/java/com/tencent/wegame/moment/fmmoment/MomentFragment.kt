/*
 * Shows a game's moment feeds as two swipeable tabs: a general feed and a developer feed, in a
 * ViewPager paired with a MomentTabLayout. When onLazyLoad runs, it sets the layout, registers on
 * the event bus, builds one child fragment per tab from the "gameId" argument, and then wires up
 * the pager, tab strip, publish button and skin. initFragments must fill `fragments` before
 * setupViews hands that list to TabPagerAdapter. The "MomentJumpDevMoment" event switches to the
 * developer tab, and onDestroyView unregisters from the bus.
 */
package com.tencent.wegame.moment.fmmoment

import android.app.Activity
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.ImageView
import com.tencent.wegame.core.AppStringRes
import com.tencent.wegame.core.appbase.LazyLoadFragment
import com.tencent.wegame.dslist.DSListArgs
import com.tencent.wegame.eventbus.EventBus
import com.tencent.wegame.eventbus.Topic
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.common.router.AppRouter
import com.tencent.wegame.framework.common.tabs.TabPagerAdapter
import com.tencent.wegame.moment.LayoutResourceIds
import com.tencent.wegame.moment.MomentListArgs
import com.tencent.wegame.moment.MomentMainFragment
import com.tencent.wegame.moment.MomentResourceIds
import com.tencent.wegame.moment.MomentViewIds
import com.tencent.wegame.moment.background.ThemeManager
import com.tencent.wegame.moment.fmmoment.report.FeedExposeReporter
import com.tencent.wegame.moment.views.MomentTabLayout
import org.jetbrains.anko.bundleOf

class MomentFragment : LazyLoadFragment(), View.OnClickListener, MomentMainFragment.MomentMainCallback {
    private var gameId: Long? = null
    /**
     * The order of titles fixes the order of children: index 0 is the general feed and index 1 the
     * developer feed, which initFragments and onJumpDevEvent both rely on.
     */
    private val tabTitles = arrayOf<String>(AppInfo.getString(MomentResourceIds.all_txt),
            AppInfo.getString(MomentResourceIds.fragment_moment_devep))
    /**
     * Filled by initFragments, one entry per tab title, and handed as-is to the pager adapter in
     * setupViews.
     */
    private val fragments = mutableListOf<Fragment>()

    private val pageListener = PageListener()

    private class PageListener : ViewPager.SimpleOnPageChangeListener()

    private fun setupViews() {
        contentView.findViewById<ViewPager>(MomentViewIds.view_pager).adapter = TabPagerAdapter(fragments, childFragmentManager)
        contentView.findViewById<ViewPager>(MomentViewIds.view_pager).addOnPageChangeListener(pageListener)
        // With two titles the limit is 1, so the tab that is not shown stays alive in memory
        // instead of being rebuilt on each swipe.
        contentView.findViewById<ViewPager>(MomentViewIds.view_pager).offscreenPageLimit = tabTitles.size - 1
        contentView.findViewById<MomentTabLayout>(MomentViewIds.tablayout).setDataList(tabTitles.asList())
        contentView.findViewById<MomentTabLayout>(MomentViewIds.tablayout).setupWithViewPager(contentView.findViewById<ViewPager>(MomentViewIds.view_pager))
        contentView.findViewById<ImageView>(MomentViewIds.moment_publish).setOnClickListener(this)
        ThemeManager.registerSkin(contentView.findViewById<MomentTabLayout>(MomentViewIds.tablayout))
    }


    override fun onLazyLoad() {
        super.onLazyLoad()

        setContentView(LayoutResourceIds.fragment_moment)
        EventBus.getInstance().register(this)
        initFragments()
        setupViews()
    }

    /**
     * Only children whose userVisibleHint is true and that implement MomentMainCallback are
     * refreshed, so a tab that is off screen keeps its list untouched.
     */
    override fun refreshChildren() {
        childFragmentManager.fragments
                .filter { it.userVisibleHint && it is MomentMainFragment.MomentMainCallback }
                .forEach {
                    (it as MomentMainFragment.MomentMainCallback).refreshChildren()
                }
    }

    private fun initFragments() {
        // A missing arguments bundle leaves gameId null; the value is kept as Long because the
        // child bundles and the publish route both use it.
        gameId = arguments?.getInt("gameId")?.toLong()
        // Without a game id no tab can be built, so the hosting activity is closed instead; the
        // isDestroyed check avoids finishing an activity that is already torn down.
        if (gameId == null && activity != null && !activity!!.isDestroyed) {
            activity?.finish()
            return
        }
        tabTitles.indices.forEach {
            if (it == 0) {
                var f1 = GameMomentFragment()
                var builder1 = MomentListArgs.buildBundle(
                        FeedVideoController.FeedMode.modeGeneral(),
                        bundleOf("gameId" to gameId!!)
                )
                f1.arguments = builder1
                fragments.add(f1)
            } else if (it == 1) {
                var f2 = DevepMomentFragment()
                var listArgs = MomentListArgs.getDSListArgs(
                        FeedVideoController.FeedMode.modeDevep(),
                        bundleOf("gameId" to gameId!!)
                )
                // Only the developer tab goes through DSListArgs.Builder, so that pull-to-refresh
                // can be turned on before the arguments are turned back into a bundle.
                val builder2 = DSListArgs.Builder(listArgs)
                builder2.setRefreshEnabled(true)
                f2.arguments = builder2.build().toBundle()
                fragments.add(f2)
            }

        }
    }

    override fun onClick(view: View?) {
        gameId?.let {
            // For gameId 42 this gives "<scheme>://publish_moment?game_id=42&confirm_login=1",
            // where the scheme is read from the app string resource.
            val scheme = "${context!!.getString(AppStringRes.app_page_scheme)}://publish_moment?game_id=$it&confirm_login=1"
            AppRouter.getInstance().open(context as Activity, scheme)
            // Reports event "14001001" with the game id as text, only after the route was opened.
            FeedExposeReporter.reportEvent("14001001", "" + gameId)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onLazyLoad.
        EventBus.getInstance().unregister(this)
    }

    @Topic(topic = "MomentJumpDevMoment")
    fun onJumpDevEvent() {
        // Index 1 is the developer tab, given the order of tabTitles.
        contentView.findViewById<ViewPager>(MomentViewIds.view_pager).currentItem = 1
    }
}
