/*
 * Supplies the game store's tab pages to a ViewPager, with one GameItemViewController per title
 * and a label type chosen from the title text. Pages are created once, added to the pager
 * container and never removed, so each child's index in that container equals its page position;
 * instantiateItem, setPrimaryItem and refreshAll all rely on that. The container is captured in
 * startUpdate, so refreshAll and the footer toggling in setPrimaryItem do nothing until the pager
 * has begun its first update.
 */
package com.tencent.wegame.gamestore

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup
import e.r.a0.log.AppLog
import com.tencent.wegame.framework.common.app.AppInfo

class GameItemPagerAdapter(private val context: Context, private val titles: List<String>) : PagerAdapter() {

    companion object {
        private val logger = AppLog.TaggedLogger("GameStoreFragment", "GameItemPagerAdapter")
    }

    /**
     * Page the pager last reported as current; set only from setPrimaryItem.
     */
    var primaryItem: GameItemViewController? = null
        private set

    private var container: ViewGroup? = null

    /**
     * Clears and reloads each page already in the container; returns at once before startUpdate
     * has run or when there are no pages yet.
     */
    fun refreshAll() {
        val container = container ?: return
        val child = container.childCount
        if (child < 1) return
        for (i in 1..child) {
            val view = container.getChildAt(i - 1)
            (view as GameItemViewController).reloadWithClear()
        }
    }

    private fun getLabelType(position: Int): Int {
        // Label type 0 to 3 by the tab title; 0 when no title matches
        if (titles[position] == AppInfo.getString(StringResourceIds.game_item_pager_adapter)) {
            return 0
        } else if (titles[position] == AppInfo.getString(StringResourceIds.game_item_pager_adapter_1)) {
            return 1
        } else if (titles[position] == AppInfo.getString(StringResourceIds.game_item_pager_adapter_2)) {
            return 2
        } else if (titles[position] == AppInfo.getString(StringResourceIds.game_item_pager_adapter_3)) {
            return 3
        }
        return 0
    }

    override fun getCount(): Int {
        return titles.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Reuses the child already at this index, so a page is built and starts loading only the
        // first time its position is requested.
        var view: View? = container.getChildAt(position)
        logger.info(" instantiateItem >> position=$position")
        if (view == null) {
            view = GameItemViewController(context, position)
            view.labelType = getLabelType(position)
            view.restartLoading()
            container.addView(view)
        }
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        // Only the current page shows its footer; e.g. with four pages and position 1, children 0,
        // 2 and 3 get it hidden and the primary item gets it shown.
        primaryItem = `object` as GameItemViewController?
        val count = this.container?.childCount ?: 0
        if (count < 1) return
        for (i in 1..count) {
            if (position == i - 1) {
                primaryItem?.footerContainerVisible = true
            } else {
                val view = this.container?.getChildAt(i - 1)
                (view as GameItemViewController).footerContainerVisible = false
            }
        }
    }

    override fun startUpdate(container: ViewGroup) {
        super.startUpdate(container)
        this.container = container
    }
}
