/*
 * Hosts the PC game ranking screen, which shows four buttons above a pager, and each button shows
 * one PCGameListFragment with parameters built in onCreate. Pages are built in onCreate, buttons
 * are bound in onCreateView, the pager adapter is attached in onActivityCreated, and any pending
 * tab is applied in onResume. selectedTab is a one-shot request that applySelectedTab consumes. It
 * moves the pager and restyles the buttons, then resets the request to -1. Unlike the mobile
 * screen, a tab click sends no report event.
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
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.dslist.ListConfig
import com.tencent.wegame.framework.common.tabs.TabPagerAdapter
import com.tencent.wegame.widgets.viewpager.LockableViewPager
import e.r.a0.log.AppLog
import org.jetbrains.anko.bundleOf
import java.util.ArrayList

internal class GamePCFragment : LazyLoadFragment() {
    private lateinit var mContainer: View
    /**
     * Each key is a tab position and also becomes the rank_type and position parameters, while its
     * title is passed to getLabelType.
     */
    private val tabTitles: Map<Int, String> = mapOf(0 to "火爆新品", 1 to "本周热门", 2 to "最新上架", 3 to "折扣促销")
    private val pageFragments = ArrayList<PCGameListFragment>()
    private val tabButtons = SparseArray<Button>()
    /**
     * -1 means no tab request is pending.
     */
    private var selectedTab: Int = -1;

    /**
     * A click sets the request and applies it immediately.
     */
    private fun bindTabButton(index: Int) {
        tabButtons.get(index).run {
            text = tabTitles[index]
            setOnClickListener {
                selectedTab = index
                applySelectedTab()
            }
        }
    }

    private fun applySelectedTab() {

        // With four buttons, valid requests are 0 to 3. Any other value, including the idle -1
        // seen from onResume, is logged with both numbers and dropped.
        if (selectedTab < 0 || selectedTab >=tabButtons.size()) {
            logger.error("tabIndex ${selectedTab} is out of size ${tabButtons.size()}")
            selectedTab = -1
            return
        }

        val selectedButton = tabButtons[selectedTab]

        val contentPager = mContainer.findViewById<LockableViewPager>(R.id.vp_game_pager)!!
        contentPager.currentItem = selectedTab

        // All buttons go back to the unpressed style before the chosen one is highlighted.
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
     * Holds the request until the view is inflated and the pager adapter is set. In that case
     * onResume applies it later.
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

    // Label type of a tab, found by matching its title against the pager adapter strings
    private fun getLabelType(i:Int):Int{
        // Checks the four pager adapter strings in order, and the first match wins. A title that
        // matches none of them gives 0, the same value as the first label.
        return when{
            tabTitles[i] == AppInfo.getString(R.string.game_item_pager_adapter) -> 0
            tabTitles[i] == AppInfo.getString(R.string.game_item_pager_adapter_1) -> 1
            tabTitles[i] == AppInfo.getString(R.string.game_item_pager_adapter_2) -> 2
            tabTitles[i] == AppInfo.getString(R.string.game_item_pager_adapter_3) -> 3
            else -> 0
        }
    }



    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mContainer.findViewById<LockableViewPager>(R.id.vp_game_pager)!!.mode = LockableViewPager.Mode.INNER
        mContainer.findViewById<LockableViewPager>(R.id.vp_game_pager)!!.setLocked(true)
        // The adapter uses pageFragments from onCreate, and mContainer must already have been set
        // by onCreateView.
        mContainer.findViewById<LockableViewPager>(R.id.vp_game_pager)!!.adapter = TabPagerAdapter(pageFragments, childFragmentManager)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Builds the pages in key order 0 to 3, so each pager position matches its tab key.
        for (key in tabTitles.keys) {
            pageFragments.add(PCGameListFragment().apply {
                val builder = DSListArgs.Builder(ListConfig.defaultConfig())
                // For tab 1, the list receives rank_type 1, position 1 and the label_type returned
                // by getLabelType(1).
                builder.params(bundleOf("rank_type" to key,"position" to key,"label_type" to getLabelType(key)))
                builder.beanSource(PCGameListItemType::class.java)
                setArguments(builder.build().toBundle())
                // The lazy-load flag is added to the same bundle after it has been set as the
                // arguments.
                arguments?.run { putBoolean("_ds_lazy_load_flag", true) }
            })
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        mContainer = inflater.inflate(R.layout.fragment_game_pc, container, false)
        tabButtons.run {
            // Cleared so that buttons from an earlier view are not kept.
            clear()
            put(0, mContainer.findViewById(R.id.button1))
            put(1, mContainer.findViewById(R.id.button2))
            put(2, mContainer.findViewById(R.id.button3))
            put(3, mContainer.findViewById(R.id.button4))
        }

        for (i in 0..tabButtons.size() - 1) {
            bindTabButton(i)
        }
        return mContainer
    }

    override fun onResume() {
        super.onResume()

        // Applies a tab that was requested before the view or the adapter was ready.
        applySelectedTab()
        selectedTab = -1
    }

    companion object {
        val logger = AppLog.TaggedLogger("GamePCFragment", "GamePCFragment")
    }

}
