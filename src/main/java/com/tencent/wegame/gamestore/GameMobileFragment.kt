/*
 * Hosts the mobile game ranking screen, which shows three buttons above a pager, and each button
 * shows one list page with its own rank_type. The lifecycle order matters. onCreate builds the
 * page fragments, onCreateView inflates the layout and binds the buttons, onActivityCreated
 * attaches the pager adapter, and onResume applies any pending tab request. selectedTab carries a
 * one-shot request from setSelectedTab or a button click into applySelectedTab. That method moves
 * the pager, restyles the buttons and then clears the request back to -1.
 */
package com.tencent.wegame.gamestore

import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.tencent.wegame.core.appbase.LazyLoadFragment
import com.tencent.wegame.dslist.DSListArgs
import com.tencent.wegame.framework.dslist.ListConfig
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegame.framework.common.tabs.TabPagerAdapter
import com.tencent.wegame.widgets.viewpager.LockableViewPager
import e.r.a0.log.AppLog
import lib.base.service.core.ServiceManager
import org.jetbrains.anko.bundleOf
import java.util.ArrayList
import java.util.Properties

internal class GameMobileFragment : LazyLoadFragment() {
    private lateinit var mContainer: View
    /**
     * Each key is used as the page position, the button key and the rank_type value. mapOf keeps
     * insertion order, so page i gets rank_type i.
     */
    private val tabTitles: Map<Int, String> = mapOf(0 to "火爆新品", 1 to "新游预约", 2 to "最多关注")

    /**
     * Filled with keys 0 to 2 in onCreateView. The loops that run from 0 to size() - 1 rely on the
     * keys staying contiguous from 0.
     */
    private val tabButtons = SparseArray<Button>()

    private val pageFragments = ArrayList<GameMobileListFragment>()

    /**
     * The service may be null, and then reportClick sends nothing.
     */
    private val reportService = ServiceManager.getService(ReportServiceProtocol::class.java)

    private fun reportClick() {
        context?.let {
            // Sends no event while the fragment has no context.
            reportService?.traceEvent(it, "04007006", Properties())
        }
    }

    /**
     * Holds the pending tab index, where -1 means no request. applySelectedTab resets it to -1
     * after every attempt, whether the index was valid or not.
     */
    private var selectedTab:Int = -1

    private fun bindTabButton(index: Int) {
        tabButtons.get(index).apply {
            text = tabTitles[index]
            setOnClickListener {
                reportClick()
                selectedTab = index
                applySelectedTab()
            }
        }
    }

    private fun applySelectedTab() {
        // Rejects -1 and any index past the last button. With three buttons, a request for 3 is
        // logged and dropped. A call from onResume with no pending request also stops here.
        if (selectedTab < 0 || selectedTab >=tabButtons.size()) {
            logger.error("tabIndex is out of size")
            selectedTab = -1
            return
        }

        val selectedButton = tabButtons[selectedTab]

        val contentPager = mContainer.findViewById<LockableViewPager>(R.id.vp_game_pager)!!
        contentPager.currentItem = selectedTab

        // Every button is first reset to the unpressed look, so only the chosen button ends up
        // highlighted.
        for (i in 0..tabButtons.size() - 1) {
            tabButtons.get(i).run {
                setBackgroundResource(R.drawable.mobile_tab_button_unpress)
                setTextColor(resources.getColor(R.color.C5))
            }
        }

        selectedButton.setBackgroundResource(R.drawable.mobile_tab_button_press)
        selectedButton.setTextColor(resources.getColor(R.color.C7))
        selectedTab = -1
    }

    /**
     * Stores the request, and applies it at once only if the view exists and the pager already has
     * its adapter. Otherwise the request waits for the next onResume.
     */
    fun setSelectedTab(tab: Int) {
        selectedTab = tab
        if (::mContainer.isInitialized) {
            val contentPager = mContainer.findViewById<LockableViewPager>(R.id.vp_game_pager)!!
            if (contentPager.adapter != null) {
                applySelectedTab()
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mContainer.findViewById<LockableViewPager>(R.id.vp_game_pager)!!.mode = LockableViewPager.Mode.INNER
        mContainer.findViewById<LockableViewPager>(R.id.vp_game_pager)!!.setLocked(true)
        // The adapter uses the pages built in onCreate, and mContainer must already have been set
        // by onCreateView.
        mContainer.findViewById<LockableViewPager>(R.id.vp_game_pager)!!.adapter = TabPagerAdapter(pageFragments, childFragmentManager)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Creates one list page per tab, in key order.
        for (key in tabTitles.keys) {
            pageFragments.add(GameMobileListFragment().apply {
                val builder = DSListArgs.Builder(ListConfig.defaultConfig())
                // Each page receives its tab key as the rank_type extra.
                builder.setExtras(bundleOf("rank_type" to key))
                builder.beanSource(MobileGameRankLoader::class.java)
                arguments = builder.build().toBundle()
                // The lazy-load flag is added to the bundle after it is built, so it travels with
                // the list arguments.
                arguments?.run { putBoolean("_ds_lazy_load_flag", true) }
            })
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        mContainer = inflater.inflate(R.layout.fragment_game_mobile, container, false)
        tabButtons.apply {
            // Cleared so that a recreated view binds only its own buttons.
            clear()
            put(0, mContainer.findViewById(R.id.button1))
            put(1, mContainer.findViewById(R.id.button2))
            put(2, mContainer.findViewById(R.id.button3))
        }

        for (i in 0..tabButtons.size() - 1) {
            bindTabButton(i)
        }

        return mContainer
    }

    override fun onResume() {
        super.onResume()

        // Applies a tab that was requested while the view or the adapter was not ready.
        applySelectedTab()
        selectedTab = -1
    }

    /**
     * Asks every page to fire its pull-down-to-refresh event. Pages that have no list adapter yet
     * do nothing.
     */
    override fun refresh() {
        for(pageFragment in pageFragments){
            pageFragment.computeAvailableHeight()
        }
    }

    companion object {
        val logger = AppLog.TaggedLogger("GameMobileFragment", "GameMobileFragment")
    }

}
