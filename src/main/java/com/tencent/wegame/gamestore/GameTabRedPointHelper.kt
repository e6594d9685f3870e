/*
 * Drives the red point on the game tab. initTabRedPoint creates the red point tree and then
 * fetches pull-down game data; the fetch result sets the point's status in that tree.
 * initTabRedPoint must run first, because updateRedPoint does nothing when the tree is missing.
 * The last selected tab title is kept so that a late fetch result cannot show the point while the
 * Game tab is open. bindRedPointView ties a view to the same tree name and point id that
 * updateRedPoint changes.
 */
package com.tencent.wegame.gamestore

import android.content.Context
import com.github.redpointtree.RedPoint
import com.github.redpointtree.RedPointTree
import com.github.redpointtree.RedPointTreeManager
import com.github.redpointtree.RedPointView
import com.tencent.gpframework.tabbar.TabBarView
import com.tencent.wegame.core.AppContext
import com.tencent.wegame.framework.common.util.PreferenceUtils
import app.request.log.Logger

/**
 * 页面游戏 tab 小红点的状态
 */
class GameTabRedPointHelper {

    companion object {

    }

    /**
     * Title of the last tab passed to onTabSelected. It starts as Recommend, so a fetch that
     * finishes before any selection can show the point.
     */
    private var selectedTab: String = "Recommend"

    fun initTabRedPoint(context: Context, tabBarView: TabBarView) {
        RedPointTreeManager.instance().createTree(context, context.getString(R.string.game_tab_tree), R.xml.game_tab_tree, false)
        // 接口请求下拉刷新的数据，取得数据后展示小红点
        loadPullDownData(context)
    }

    private fun loadPullDownData(context: Context) {
        PullDownGameController.fetchPullDownData(context, object : PullDownCallback {
            override fun onSuccess(response: PullDownGameDataWrap) {
                // Only the first entry of the response data is used. The Boolean read through
                // PreferenceUtils picks the case: false shows the point, and true leaves its
                // status as it is.
                val pullDownGameData = response.data[0]
                val oldGameId = PreferenceUtils.getValue(context, PullDownGameController.cacheKey, pullDownGameData?.id, false
                ) as Boolean
                if (!oldGameId) {
                    showRedPointIfNotGame()
                }
            }

            override fun onFailure(code: Int, msg: String) {
                hideRedPoint()
            }
        })
    }

    fun onTabSelected(item: TabBarView.Tab?) {
        Logger.info("GameTabsRedPointHelper", "onTabOnSelected ${item?.title}")
        //当且仅当用户进入gameTab，关闭GameTab小红点展示
        if (item != null) {
            this.selectedTab = item.title
            if (item.title == "Game") {
                hideRedPoint()
            }
        }
    }

    fun bindRedPointView(redPointView: RedPointView) {
        redPointView.setTreeName(AppContext.getApplicationContext().getString(R.string.game_tab_tree));
        redPointView.setRedPointId(AppContext.getApplicationContext().getString(R.string.game_tab_point));
    }

    private fun hideRedPoint() {
        updateRedPoint(false)
    }

    private fun showRedPointIfNotGame() {
        if (selectedTab == "Game") return
        updateRedPoint(true)
    }

    private fun updateRedPoint(show: Boolean) {
        val treeName = AppContext.getApplicationContext().getString(R.string.game_tab_tree)
        val pointId = AppContext.getApplicationContext().getString(R.string.game_tab_point)

        val instance = RedPointTreeManager.instance()

        val tree: RedPointTree? = instance.getTree(treeName)
        val redPoint: RedPoint? = tree?.getPoint(pointId)

        // Status 1 shows the point and 0 hides it. When the tree or the point is not found, the
        // safe calls turn this into a no-op.
        redPoint?.status = if (show) 1 else 0
    }
}
