/*
 * Renders a horizontal row of game tabs inside a feed list and reports tab switches. On each bind,
 * onBindViewHolder rebuilds the TabLayout from bean.tabs, reselects the remembered selectedIndex,
 * and then attaches the shared TabSelectedListener. That listener records a newly chosen index and
 * posts a deferred "switchTab" event carrying the tab's text. The same bind sizes the row,
 * collapsing it to zero size only when it is hidden both by this item's flag and by the bean.
 */
package com.tencent.wegame.individual.character

import android.content.Context
import android.support.design.widget.TabLayout
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tencent.wegame.individual.R
import com.tencent.wegame.individual.bean.GameTabBean
import lib.common.list.adapter.item.BaseItem
import app.feed.core.FeedViewHolder
import kotlinx.android.synthetic.main.title_game_tab.view.*

class GameTabItem(context: Context, bean: GameTabBean, private var initialHidden: Boolean) : BaseItem<GameTabBean>(context, bean) {

    // Index of the tab to reselect on the next bind; kept on the item so that rebinding a recycled
    // view restores the user's choice.
    private var selectedIndex: Int = 0
    // Set by setHidden and read only in onBindViewHolder, so a change shows on the next bind.
    private var hidden = initialHidden

    private val tabListener = TabSelectedListener(this)

    class TabSelectedListener(private val item: GameTabItem) : TabLayout.OnTabSelectedListener {
        // Runs through View.post, so the event is sent after the current selection callback has
        // returned, not from inside it.
        class TabSelectedRunnable(private val listener: TabSelectedListener, private val tab: TabLayout.Tab?) : Runnable {
            override fun run() {
                listener.item.postEvent("switchTab", "" + tab!!.text.toString())
            }

        }

        override fun onTabSelected(tab: TabLayout.Tab?) {
            // Only a position different from the remembered one updates selectedIndex and posts an
            // event; e.g. from index 0, selecting tab 2 sets it to 2 and posts once.
            if (item.selectedIndex != tab!!.position) {
                item.selectedIndex = tab.position
                tab.customView?.post(TabSelectedRunnable(this, tab))
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {

        }

        override fun onTabReselected(tab: TabLayout.Tab?) {

        }

    }

    fun setHidden(hidden: Boolean) {
        this.hidden = hidden
    }

    override fun getLayoutId(): Int {
        return R.layout.title_game_tab
    }

    override fun onBindViewHolder(viewHolder: FeedViewHolder, position: Int) {
        with(viewHolder.itemView) {
            // Detached while tabs are rebuilt and reselected, so these programmatic changes
            // neither update selectedIndex nor post events; it is attached again after select().
            tablayout.removeOnTabSelectedListener(tabListener)

            tablayout.removeAllTabs()
            for (i in 0 until bean.tabs!!.size) {
                // Passing false keeps addTab from selecting the tab, so the only selection made
                // here is the one after the loop.
                tablayout.addTab(tablayout.newTab(), false)
                val tab: TabLayout.Tab = tablayout.getTabAt(i)!!
                tab.text = bean.tabs!![i].game_name

                //一开始设置tab的内容
                val tab_view: TabLayout.Tab = tablayout.getTabAt(i)!!
                tab_view.customView = createTabView(i)
            }
            // getTabAt returns null when selectedIndex is past the new tab count, and then no tab
            // is selected.
            tablayout.getTabAt(selectedIndex)?.select()

            tablayout.addOnTabSelectedListener(tabListener)

            val params = layoutParams as RecyclerView.LayoutParams
            // The row is visible unless both flags hide it: hidden true with bean.isHide false
            // still shows it.
            if (!hidden || !bean.isHide) {
                params.height = this@GameTabItem.context.resources.getDimensionPixelSize(R.dimen.game_tab_height)
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                params.topMargin = this@GameTabItem.context.resources.getDimensionPixelSize(R.dimen.game_tab_margin)
                params.bottomMargin = this@GameTabItem.context.resources.getDimensionPixelSize(R.dimen.game_tab_margin)
                params.leftMargin = this@GameTabItem.context.resources.getDimensionPixelSize(R.dimen.game_tab_margin_left)
                visibility = View.VISIBLE
            } else {
                // Zero size together with GONE keeps the row from taking any space in the
                // RecyclerView.
                params.height = 0
                params.width = 0
                visibility = View.GONE
            }
            layoutParams = params
        }
    }

    // Inflates tab_text without a parent and fills tv_tab with the game name at position; the
    // result becomes the tab's custom view, which also carries the post made by
    // TabSelectedRunnable.
    private fun createTabView(position: Int): View {
        val view: View = LayoutInflater.from(context).inflate(R.layout.tab_text, null)
        val tv: TextView = view.findViewById(R.id.tv_tab) as TextView
        tv.text = bean.tabs!!.get(position).game_name
        return view
    }

}
