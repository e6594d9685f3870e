/*
 * Wires a ViewPager to a TabPagerAdapter of search tabs and relays page changes. On selection it
 * tells the callback first, then asks that page's controller, if it has been created, to loadMore.
 * setKeyword pushes a new keyword to every existing controller but runs search only on the current
 * page.
 */
package com.tencent.wegame.search

import android.content.Context
import android.support.v4.view.ViewPager

class TabPagerController(private val context: Context,
                         allTabs: List<SearchType>,
                         private val pager: ViewPager,
                         val callback: PageSelectionListener) {

    private val adapter = TabPagerAdapter(context, allTabs)

    init {
        pager.adapter = adapter

        pager.addOnPageChangeListener(object: ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(p0: Int) {
            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
            }

            override fun onPageSelected(p0: Int) {
                callback.onPageSelected(p0)
                val selectedController = adapter.getHolder(p0)

                selectedController?.loadMore()
            }
        })

        // If the field is missing or cannot be set, the exception is printed and the pager keeps
        // its default scroller.
        replaceScroller(pager)

        adapter.notifyDataSetChanged()
    }

    fun setCurrentPage(position: Int) {
        pager.currentItem = position
    }

    fun setKeyword(key: String) {
        adapter.updateKeyword(key)
        val selectedController = adapter.getHolder(pager.currentItem)
        selectedController?.search(key)
    }

    // Swaps ViewPager's private scroller for PagerScroller via reflection
    private fun replaceScroller(pager: ViewPager?) {
        try {
            val mScroller = ViewPager::class.java.getDeclaredField("mScroller")
    
            mScroller.isAccessible = true
            mScroller.set(pager, PagerScroller(context))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
