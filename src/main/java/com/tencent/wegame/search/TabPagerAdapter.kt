/*
 * Pager adapter that gives each search tab a SearchResultController built around an inflated page
 * layout. Controllers are cached by position and reused. instantiateItem creates a controller only
 * on first use, then subscribes it and adds its root view. destroyItem unsubscribes it and removes
 * the view but keeps the controller. The latest keyword is stored so controllers created later
 * start with it.
 */
package com.tencent.wegame.search

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class TabPagerAdapter(private val context: Context,
                      private val tabs: List<SearchType>): PagerAdapter() {

    private val holders = SparseArray<SearchResultController>()
    /**
     * Null until updateKeyword runs; passed to each controller when it is created.
     */
    private var keyword: String? = null

    fun updateKeyword(key: String) {
        keyword = key
        // Positions whose page has not been instantiated yet return null and are skipped.
        for (i in 0 until tabs.size) {
            holders.get(i)?.setKeyword(key)
        }
    }

    fun getHolder(position: Int): SearchResultController? {
        return holders.get(position)
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        holders.get(position)?.unsubscribeEvents()
        holders.get(position)?.let { container.removeView(it.getRootView()) }
    }

    override fun getCount(): Int {
        return tabs.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        var holder = holders.get(position)
        if (holder == null) {
            holder = SearchResultController(context, tabs, tabs[position],
                LayoutInflater.from(context).inflate(SearchLayoutRes.layout_search_pager, container, false) as ViewGroup,
                keyword)
            holders.put(position, holder)
        }
        holder.subscribeEvents()
        container.addView(holder.getRootView())
        // The root view serves as the page key, which isViewFromObject compares by equality.
        return holder.getRootView()
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }
}
