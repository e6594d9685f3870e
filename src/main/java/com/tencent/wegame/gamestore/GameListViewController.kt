/*
 * Hosts the game list screen: a ViewPager filled by GameItemPagerAdapter with one page per fixed
 * tab title, linked to a ZTabLayout that shows the same titles. The current page is found by
 * taking the pager child at the selected index, which matches because the adapter adds pages in
 * position order and keeps them.
 */
package com.tencent.wegame.gamestore

import android.support.v4.view.ViewPager
import e.r.a0.log.AppLog
import app.framework.base.controller.BaseViewController
import com.tencent.wegame.framework.common.tabs.ZTabLayout

class GameListViewController : BaseViewController() {

    companion object {
        private val logger = AppLog.TaggedLogger("GameStoreFragment", "GameListViewController")
    }

    /**
     * The adapter picks each page's label type by comparing these titles with string resources.
     */
    private val tabTitles = arrayOf("火爆新品", "本周热门", "最新上架", "折扣促销")

    private var pagerAdapter: GameItemPagerAdapter? = null
    private var currentItem: GameItemViewController? = null

    /**
     * Returns null when no child exists at the current index yet or when that child is not a
     * GameItemViewController.
     */
    fun getCurrentItem() = (contentView.findViewById<ViewPager>(GameStoreViewIds.view_pager)
            .getChildAt(contentView.findViewById<ViewPager>(GameStoreViewIds.view_pager).currentItem)
            as? GameItemViewController)

    override fun onLoadView() {
        super.onLoadView()

        setContentView(LayoutResources.item_gamestore_gamelist)
        setupViews()
    }

    fun setupViews() {
        pagerAdapter = GameItemPagerAdapter(context, tabTitles.asList())

        contentView.findViewById<ViewPager>(GameStoreViewIds.view_pager)
                .adapter = pagerAdapter
        // Keeps up to two pages on each side of the current one attached, so from the second tab
        // onward all four pages stay live.
        contentView.findViewById<ViewPager>(GameStoreViewIds.view_pager)
                .offscreenPageLimit = 2
        contentView.findViewById<ViewPager>(GameStoreViewIds.view_pager)
                .addOnPageChangeListener(pageChangeListener)
        contentView.findViewById<ZTabLayout>(GameStoreViewIds.tablayout)
                .setDataList(tabTitles.toList())
        contentView.findViewById<ZTabLayout>(GameStoreViewIds.tablayout)
                .setupWithViewPager(contentView.findViewById<ViewPager>(GameStoreViewIds.view_pager))

        pagerAdapter?.primaryItem
    }

    fun refreshItems() {
        pagerAdapter?.refreshAll()
    }

    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageSelected(position: Int) {
            logger.info(" onPageSelected >> position=$position")
            val child = contentView.findViewById<ViewPager>(GameStoreViewIds.view_pager)
                    .getChildAt(position)
            // Stays null if the selected page has not been added to the pager yet.
            currentItem = child as? GameItemViewController
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        override fun onPageScrollStateChanged(state: Int) {

        }
    }

}
