/*
 * Shows a player's titles for one game as a paged list and lets the user preview a title and wear
 * or remove it. TitleListDataSource loads title pages from the profile service and builds the bean
 * list. The item factory registered in createDsBundle turns those beans into list items, and the
 * data source passes the preselected row back through the result's extra into the fragment's
 * selectedIndex. Bridge callbacks from items switch edit mode, move the selection mark and header
 * preview, or send a set-title request whose failures are shown as toasts. refreshTitles and
 * chooseTitle address rows by adapter position, so they rely on the header, description and "no
 * title" rows staying at positions 0, 1 and 2.
 */
package com.tencent.wegame.individual

import android.content.Context
import android.os.Bundle
import android.view.View
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType.ProtocolTarget
import com.tencent.wegame.core.toast.NetErrorToast
import com.tencent.wegame.dslist.BeanSource
import com.tencent.wegame.dslist.DSListArgs
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.dslist.ListConfig
import com.tencent.wegame.individual.bean.TitleBean
import com.tencent.wegame.individual.bean.TitleEmptyBean
import com.tencent.wegame.individual.bean.TitleHeadBean
import com.tencent.wegame.individual.bean.TitlePlatformDescBean
import com.tencent.wegame.individual.character.EmptyTitleDelegate
import com.tencent.wegame.individual.item.TitleHeadItem
import com.tencent.wegame.individual.item.TitleItem
import com.tencent.wegame.individual.item.TitlePlatformDescItem
import com.tencent.wegame.individual.protocol.GameTitleListProtocol
import com.tencent.wegame.individual.protocol.GamerTitleListInfo
import com.tencent.wegame.individual.protocol.GamerTitleListParam
import com.tencent.wegame.individual.protocol.SetTitleInfo
import com.tencent.wegame.individual.protocol.SetTitleParam
import com.tencent.wegame.individual.protocol.SetTitleProtocol
import app.request.policy.CachePolicy
import app.request.NetworkRequestHelper
import app.request.ResponseCallback
import lib.base.item.adapter.factory.ItemFactory
import lib.ui.list.adapter.bridge.BridgeCallback
import app.feed.core.FeedContext
import app.common.list.adapter.core.FeedItem
import lib.base.item.registry.EventBus
import retrofit2.Call


class GameTitleFragment : BaseCenterFragment() {
    /**
     * Edit mode flag, updated by the changeEditState bridge. The item factory reads it only when
     * it creates an item, so existing items are switched separately.
     */
    private var isEdit = false

    /**
     * Filled from the "game_id" extra in createDsBundle and parsed to an Int when a set-title
     * request is built.
     */
    private var gameId = ""

    /**
     * Adapter body position of the currently chosen row, or -1 for none. It is taken from a
     * refresh result and moved by the chooseTitle bridge.
     */
    private var selectedIndex = -1

    override fun onDataLoaded(isRefresh: Boolean, isCache: Boolean, errorCode: Int, errorMsg: String?, result: BeanSource.BeanSourceResult?) {
        super.onDataLoaded(isRefresh, isCache, errorCode, errorMsg, result)
        // The extra holds the data source's preselected position. It is null for error results and
        // for the header-plus-placeholder list, so those skip refreshTitles. On later pages the
        // fragment keeps its own selection, because appended rows do not shift earlier positions.
        val index = result?.extra as Int?
        if (index != null){
            if (isRefresh) {
                selectedIndex = index
            }
            refreshTitles()
        }
    }

    /**
     * Keeps its items list across loads: a refresh clears and rebuilds it, while a later page
     * appends to it. Each result hands back the whole accumulated list, not just the new page.
     */
    class TitleListDataSource : BeanSource {

        val items: MutableList<TitleBean> = arrayListOf()

        /**
         * Position of the preselected row: 2 when nothing is worn and 3 when a title is worn.
         * Later pages report the value from the last refresh unchanged.
         */
        var selectedIndex = -1

        override fun load(ctx: FeedContext, isRefresh: Boolean, isCache: Boolean, offset: Any?, callback: BeanSource.LoadCallback<BeanSource.BeanSourceResult>) {
            var userId = ctx.getContextData<String>("myUserId")
            var gameId = ctx.getContextData<String>("game_id")
            val protocol = CoreContext.getProtocol(ProtocolTarget.PROFILE).create(GameTitleListProtocol::class.java)
            val param = GamerTitleListParam()
            // Ids that are missing or not numeric fall back to 0 rather than failing the request.
            param.setDstid(userId.toIntOrNull()?: 0)
            // A refresh always starts from "0". Otherwise the paging offset is sent as text, or
            // "0" when there is none.
            param.setStart(if (isRefresh) "0" else (offset?.toString() ?: "0"))
            param.setGame_id(gameId.toLongOrNull()?: 0)
            val call = protocol.query(param)
            NetworkRequestHelper.execute(call, CachePolicy.NetworkOnly, object : ResponseCallback<GamerTitleListInfo> {
                override fun onSuccess(call: Call<GamerTitleListInfo>, response: GamerTitleListInfo) {
                    // Only result 0 with a non-null game_title_list counts as data. Anything else
                    // reports -1 with a resource message.
                    if ((response as? GamerTitleListInfo)?.result == 0 && (response as? GamerTitleListInfo)?.game_title_list != null ) {
                        if(isRefresh) {
                            val bg_url: String? = response.game_title_list?.game_background
                            // The background URL is posted on the greenrobot default bus, only on
                            // refresh and even when it is null.
                            org.greenrobot.eventbus.EventBus.getDefault().post(GameBackgroundEvent(bg_url))
                            items.clear()
                            var headBean: TitleHeadBean = TitleHeadBean()
                            // This blank bean becomes the "no title" row further down. When
                            // nothing is worn, the header previews that same object.
                            var previewItem : GamerTitleListInfo.TitleItemBean = GamerTitleListInfo.TitleItemBean()
                            headBean.title_total = response.game_title_list!!.total_num
                            headBean.set_on_title = response.game_title_list?.getSet_on_title()
                            headBean.user_name = response.game_title_list?.getUser_name()
                            headBean.user_icon = response.game_title_list?.getUser_icon()
                            headBean.light_total = response.game_title_list!!.light_total
                            if(headBean.set_on_title != null){
                                // The header takes the worn title's id only when it is non-zero,
                                // so otherwise it keeps its default id.
                                if(headBean.set_on_title!!.id != 0){
                                    headBean.id = headBean.set_on_title!!.id
                                }
                            }
                            if(response.game_title_list?.getSet_on_title() != null) {
                                headBean.preview_title = response.game_title_list?.getSet_on_title()
                            }else{
                                headBean.preview_title = previewItem
                            }
                            items.add(headBean)
                            val titles = response.game_title_list?.title_info
                            // When there are titles or a worn title, rows follow a fixed order:
                            // header, description, "no title", the worn title if any, then the
                            // remaining titles. Example: worn id 7 and titles [5, 7, 9] give head,
                            // desc, empty, 7, 5, 9 with selectedIndex 3. With no worn title the
                            // order is head, desc, empty (chosen), 5, 7, 9 with selectedIndex 2.
                            if (titles != null && titles.size > 0 || response.game_title_list?.getSet_on_title() != null) {
                                val descBean: TitlePlatformDescBean = TitlePlatformDescBean()
                                if (titles != null && titles.size > 0) {
                                    // The name uses the first title's game name, or else the worn
                                    // title's game name, followed by a fixed suffix.
                                    descBean.name = titles[0].getGame_name() + "专属称号"
                                }
                                else if( response.game_title_list?.getSet_on_title() != null){
                                    descBean.name = response.game_title_list?.getSet_on_title()!!.game_name + "专属称号"
                                }
                                descBean.detail = AppInfo.getString(R.string.game_title_fragment_2)
                                descBean.rule_title = response.game_title_list?.common_title
                                descBean.rule_desc = response.game_title_list?.common_content
                                descBean.plat = 1
                                items.add(descBean)

                                // the "no title" entry is the same bean used as the default preview
                                val emptyBean: GamerTitleListInfo.TitleItemBean = previewItem
                                emptyBean.set_emptyitem(1)
                                if(response.game_title_list?.getSet_on_title() == null ) {
                                    emptyBean.set_choosed(1)//set default "no title"
                                    // Position 2 is where emptyBean is added just below, after the
                                    // header and description.
                                    selectedIndex = 2
                                }
                                items.add(emptyBean)
                                if(response.game_title_list?.getSet_on_title() != null) {
                                    // The worn title is forced to chosen and lit and placed at
                                    // position 3, directly after the "no title" row.
                                    response.game_title_list?.getSet_on_title()!!.set_choosed(1)
                                    response.game_title_list?.getSet_on_title()!!.set_lighted(1)
                                    items.add(response.game_title_list?.getSet_on_title()!!)
                                    selectedIndex = 3
                                }

                                val titles = response.game_title_list?.title_info
                                if (titles != null && titles.size > 0) {
                                    for (i in titles.indices) {
                                        // Skips the entry whose id matches the worn title, which
                                        // is already placed at position 3, so it does not appear
                                        // twice.
                                        if(response.game_title_list?.getSet_on_title()!= null) {
                                            val id = response.game_title_list?.getSet_on_title()!!.getId()
                                            if (id == titles!![i].getId()) {
                                                continue
                                            }
                                        }
                                        items.add(titles!![i])
                                    }
                                }
                            } else {
                                // With neither titles nor a worn title, the list is the header
                                // plus an empty placeholder. Paging ends here and no extra is set.
                                val emptyTitleBean: TitleEmptyBean = TitleEmptyBean()
                                items.add(emptyTitleBean)
                                val result: BeanSource.BeanSourceResult = BeanSource.BeanSourceResult()
                                result.next = ""
                                result.hasMore = false
                                result.beans = items
                                callback.onResult(0, "", result)
                                return
                            }
                            val result = BeanSource.BeanSourceResult()
                            result.next = response.game_title_list?.getNext()
                            // A non-zero is_finish ends paging. A missing value counts as 0, so
                            // more pages are expected.
                            result.hasMore = if((response.game_title_list?.is_finish()?:0) != 0) false else true
                            result.beans = items
                            result.extra = selectedIndex
                            callback.onResult(0, "", result)
                        }else{
                            // Later pages append titles exactly as received. Skipping the worn
                            // title happens only while building the refresh list.
                            val titles = response.game_title_list?.title_info
                            if (titles != null && titles.size > 0) {
                                for (i in titles!!.indices) {
                                    items.add(titles!![i])
                                }
                            }
                            val result = BeanSource.BeanSourceResult()
                            result.next = response.game_title_list?.getNext()
                            result.hasMore = if((response.game_title_list?.is_finish()?:0) != 0) false else true
                            result.beans = items
                            result.extra = selectedIndex
                            callback.onResult(0, "", result)
                        }
                    } else {
                        // The server message is not used here; the error text comes from a string
                        // resource.
                        callback.onResult(-1, AppInfo.getString(R.string.game_title_fragment_3), null)
                    }
                }

                override fun onFailure(call: Call<GamerTitleListInfo>, code: Int, msg: String, t: Throwable) {
                    callback.onResult(-1, msg, null)
                }

            }, GamerTitleListInfo::class.java, NetworkRequestHelper.buildCacheKey(call.request(), ""))
        }
    }

    override fun onViewReady(view: View) {
        super.onViewReady(view)
        // The argument must be a Boolean. Description rows and title rows each get the new edit
        // state directly, because existing items do not read isEdit again.
        adapter?.bridges()?.register("changeEditState", object : BridgeCallback {
            override fun onBridge(source: Any?, eventName: String?, args: Any?) {
                isEdit = args as Boolean
                val adapter = adapter!!
                val itemCount = adapter.bodyItems.size
                for (i in 0 until itemCount) {
                    val feedItem = adapter.bodyItems[i]
                    if (feedItem is TitlePlatformDescItem) {
                        feedItem.bean.setEdit(isEdit)
                    } else if (feedItem is TitleItem) {
                        feedItem.setEditMode(isEdit)
                    }
                }
                // Runs after isEdit is updated, so the lit-title scan and the description flags
                // use the new mode.
                refreshTitles()
                adapter?.notifyDataSetChanged()
            }
        })
        // The argument is a pair of (adapter position, title bean). The old position is unmarked
        // and the new one marked; rows that are not TitleItem are skipped by the safe casts.
        adapter?.bridges()?.register("chooseTitle", object : BridgeCallback {
            override fun onBridge(source: Any?, eventName: String?, args: Any?) {
                val selectedIndexOld = selectedIndex
                val indexAndItemTitleBean: Pair<Int, GamerTitleListInfo.TitleItemBean> = args as Pair<Int, GamerTitleListInfo.TitleItemBean>
                selectedIndex = indexAndItemTitleBean.first
                if(selectedIndexOld != -1) {
                    val titleItem_old = adapter?.bodyItems!![selectedIndexOld] as? TitleItem
                    if (titleItem_old != null) {
                        titleItem_old.bean.set_choosed(0)
                    }
                }
                if(selectedIndex != -1) {
                    val titleItem = adapter?.bodyItems!![selectedIndex] as? TitleItem
                    if (titleItem != null) {
                        titleItem.bean.set_choosed(1)
                    }
                }
                // The header at position 0 shows the chosen bean as its preview, including the "no
                // title" bean.
                val head_item = adapter?.bodyItems!![0] as? TitleHeadItem
                if (head_item != null) {
                    head_item.bean.setPreview_title(indexAndItemTitleBean.second)
                }
                adapter?.notifyDataSetChanged()
            }
        })
        // The argument is a pair of (operation type, title id), passed straight to
        // requestSetTitle.
        adapter?.bridges()?.register("wearTitle", object : BridgeCallback {
            override fun onBridge(source: Any?, eventName: String?, args: Any?) {
                val opTypeAndId: Pair<Int, Int> = args as Pair<Int, Int>
                requestSetTitle(opTypeAndId.first, opTypeAndId.second)
            }

        })
    }


    /**
     * Reports only failures. Operation type 0 selects one message and any other value selects the
     * second. A successful response shows nothing and does not reload the list.
     */
    class SetTitleCallback(private val opType: Int) : ResponseCallback<SetTitleInfo> {
        override fun onSuccess(call: Call<SetTitleInfo>, response: SetTitleInfo) {
            val resultBean = response as? SetTitleInfo
            // A response that is not a SetTitleInfo becomes null, and null != 0, so it is also
            // reported as a failure.
            if(resultBean?.result !=0){
                if(opType == 0)
                    NetErrorToast.show(AppInfo.getString(R.string.game_title_fragment))
                else
                    NetErrorToast.show(AppInfo.getString(R.string.game_title_fragment_1))
            }
        }

        override fun onFailure(call: Call<SetTitleInfo>, code: Int, msg: String, t: Throwable) {
            if(opType == 0)
                NetErrorToast.show(AppInfo.getString(R.string.game_title_fragment))
            else
                NetErrorToast.show(AppInfo.getString(R.string.game_title_fragment_1))
        }
    }


    /**
     * Sends the request over the network only, without a cache. Its outcome surfaces only through
     * SetTitleCallback's toasts.
     */
    private fun requestSetTitle(opType: Int, Id: Int) {
        val protocol: SetTitleProtocol = CoreContext.getProtocol(ProtocolTarget.PROFILE).create(SetTitleProtocol::class.java)
        val param = SetTitleParam()
        param.title_id = Id
        param.op_type = opType
        param.game_id = gameId.toIntOrNull()!!
        val call = protocol.query(param)
        NetworkRequestHelper.execute(call, CachePolicy.NetworkOnly, SetTitleCallback(opType), SetTitleInfo::class.java, NetworkRequestHelper.buildCacheKey(call.request(), ""))
    }

    /**
     * Sets gameId and isEdit and registers the item factory before returning the list arguments.
     * The data source class, the extras and refresh support go into the bundle.
     */
    override fun createDsBundle(extra: Bundle): Bundle {
        val isEdit = extra.get("is_edit")
        val gameId = extra.get("game_id") as String
        this.gameId = gameId
        // Edit mode turns on only when the stored value equals Int 1. A Boolean true or the String
        // "1" leaves it off.
        this.isEdit = if (isEdit == 1) true else false
        // Maps each bean subtype to its item. Header and title items take the fragment's isEdit at
        // the moment they are created, and any other bean type yields no item.
        EventBus.getInstance().register(TitleBean::class.java, object : ItemFactory<TitleBean> {
            override fun create(context: Context, bean: TitleBean): FeedItem? {
                when (bean) {
                    is TitleHeadBean -> {
                        return TitleHeadItem(context, bean, this@GameTitleFragment.isEdit, false, 0)
                    }
                    is TitlePlatformDescBean -> {
                        return TitlePlatformDescItem(context, bean, false)
                    }
                    is GamerTitleListInfo.TitleItemBean -> {
                        return TitleItem(context, bean, this@GameTitleFragment.isEdit, false)
                    }
                    is TitleEmptyBean -> {
                        return EmptyTitleDelegate(context)
                    }
                    else -> return null
                }
            }
        })

        val dsBuild = DSListArgs.Builder(ListConfig.defaultConfig())
        // Only the class is passed, not an instance. Its selection and accumulated items therefore
        // live in whatever instance the list creates.
        dsBuild.beanSource(TitleListDataSource::class.java)
        dsBuild.setExtras(extra)
        dsBuild.setRefreshEnabled(true)
        // No framework empty item is set, because the data source adds its own TitleEmptyBean when
        // there is nothing to list.
        dsBuild.emptyItem(null)
        return dsBuild.build().toBundle()
    }

    /**
     * Only in edit mode, this checks whether any real title row is lit and pushes the answer to
     * the description row and the "no title" row. Example: rows head, desc, empty, A (lit), B give
     * isAllNoLighted false, so platHide is false. If A and B are both unlit, it is true.
     */
    private fun refreshTitles(){
        val adapter = adapter!!
        val itemCount = adapter.bodyItems.size
        var isAllNoLighted:Boolean = true
        for (i in 0 until itemCount) {
            val feedItem = adapter.bodyItems[i]
            if (feedItem is TitleItem) {
                if(isEdit==true) {
                    // A lit title row that is not the "no title" entry ends the scan with false.
                    if (!((feedItem as TitleItem).bean.is_emptyitem() == 0 && (feedItem as TitleItem).bean.is_lighted() == 1)) {
                        isAllNoLighted = true
                    }else{
                        isAllNoLighted = false
                        break
                    }
                }
            }
        }
        // Outside edit mode the scan above changes nothing, and rows 1 and 2 keep their current
        // flags.
        if(isEdit == true) {
            for (i in 0 until itemCount) {
                // Positions 1 and 2 are the description and "no title" rows of the refresh layout.
                // The safe casts skip them when the list has another shape.
                if (i == 1) {//title_plat
                    var plat_item = adapter.bodyItems[1] as? TitlePlatformDescItem
                    plat_item?.bean?.setPlatHide(isAllNoLighted)
                    plat_item?.bean?.setEdit(isEdit)
                    plat_item?.bean?.setPlat(1)
                } else if (i == 2) {//title_empty_item
                    val emptyItem = adapter.bodyItems[2] as? TitleItem
                    // The all-unlit flag is set only when position 2 really holds the "no title"
                    // entry.
                    if (emptyItem?.bean?.is_emptyitem() == 1) {
                        emptyItem?.bean?.setAll_no_lighted(isAllNoLighted)
                    }
                }
            }
        }
    }
}
