/*
 * initContent sets up the list, subscribes to LoadMoreArea events and asks GetAreaListModel for
 * the areas over the network; the answer reaches showAreas through the observer. showAreas
 * rebuilds the body from scratch and records each "more" item with its AreaMoreInfo in moreInfos.
 * When a "more" item posts a loaded page, onEvent finds that item's place, inserts the new areas
 * above it and moves its cursor on.
 */
package com.tencent.wegame.recommendpage.manager

import android.arch.lifecycle.Observer
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import app.common.list.adapter.core.FeedItem
import app.list.feed.core.adapter.FeedAdapter
import app.list.feed.core.event.FeedEventListener
import com.guide.tips.tracker.free.booster.PUBGLite.R
import com.tencent.wegame.core.appbase.BaseActivity
import com.tencent.wegame.core.toast.NetErrorToast
import com.tencent.wegame.recommendpage.manager.protocol.AreaInfo
import com.tencent.wegame.recommendpage.manager.protocol.GetAreaListRequestBody
import com.tencent.wegame.recommendpage.manager.protocol.GetAreaListRsp
import com.tencent.wegame.recommendpage.manager.report.AreaReporter
import com.tencent.wegame.recommendpage.manager.viewmodel.GetAreaListModel

/**
 * The game zone list (the game_zone_entrance_list link): every area type's areas, a "more" row
 * under a type with further areas (AreaMoreItem, which loads them one page at a time) and a foot
 * under each type.
 */
class GameZoneEntranceListActivity : BaseActivity(), FeedEventListener {

    private lateinit var adapter: FeedAdapter
    /**
     * Keyed by the AreaMoreItem itself, which is the sender of LoadMoreArea events, so onEvent can
     * tell which type's row loaded a page.
     */
    private val moreInfos = HashMap<Any, AreaMoreInfo>()

    override fun initContent() {
        super.initContent()
        setContentView(R.layout.activity_game_zone_entrance_list)
        setTitle(getString(R.string.game_zone_entrance_list_title))
        adapter = FeedAdapter(this)
        val list = findViewById<RecyclerView>(R.id.area_list)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        adapter.eventCenter.subscribe("LoadMoreArea", this)
        AreaReporter.reportPageExposure(this)
        // A null focus count leaves the items' focus counts unchanged.
        val model = GetAreaListModel(null)
        // The model posts a response on failure too, with the code and message, so the value is
        // not expected to be null.
        model.observe(this, Observer<GetAreaListRsp> { showAreas(it!!) })
        // refresh true and cache false make a network-only load.
        model.load(GetAreaListRequestBody(), true, false)
    }

    private fun showAreas(rsp: GetAreaListRsp) {
        if (!rsp.isSuccess()) {
            NetErrorToast.show(rsp.errmsg)
            return
        }
        val items = ArrayList<FeedItem>()
        rsp.areas.forEachIndexed { index, area ->
            val last = index == rsp.areas.size - 1
            area.areaItemInfos.forEach { items.add(AreaGridItem(this, it)) }
            // A type that has reached its end gets no "more" row.
            if (!area.isEnd) {
                val moreInfo = AreaMoreInfo(area.areaType, area.nextIndex, last)
                val moreItem = AreaMoreItem(this, moreInfo)
                moreInfos[moreItem] = moreInfo
                items.add(moreItem)
            }
            // Every type ends with a foot, and last tells the foot whether it closes the whole
            // list.
            items.add(GridAreaFootItem(this, GridAreaFootBean(last, resources.getDimensionPixelSize(R.dimen.area_grid_divider))))
        }
        // The body is cleared first, so a repeated response replaces the rows instead of adding to
        // them.
        adapter.clearBodyItems()
        adapter.addBodyItems(items, null)
        adapter.notifyDataSetChanged()
    }

    /**
     * A "more" row loaded the next page of its type: its areas go in above it, and the row goes
     * once the type has no more.
     */
    override fun onEvent(sender: Any, evtType: String, evtData: Any) {
        val moreInfo = moreInfos[sender] ?: return
        val area = evtData as AreaInfo
        // Starts at the row's body index plus the header count. Each insert moves it on by one, so
        // the page keeps its order above the row. Example: with 2 headers and the row at body
        // index 4, the items go to 6, 7, 8 and so on.
        var at = adapter.headerItems.size + adapter.bodyItems.indexOf(sender)
        area.areaItemInfos.forEach { adapter.addBean(at++, AreaGridItem(this, it), null) }
        // The next load continues from where this page ended.
        moreInfo.startIndex = area.nextIndex
        if (area.isEnd) {
            // Only the row leaves the adapter; its moreInfos entry stays.
            adapter.removeBean(sender)
        }
        adapter.notifyDataSetChanged()
    }
}
