/*
 * Builds and drives a list of a user's titles: TitleListSource fetches the data and turns it into
 * beans, and the fragment maps those beans to list items and reacts to item events. On reload the
 * source chains three requests (game titles, then platform titles, then game tabs). It emits a
 * header, a platform section with an empty entry and the worn title, then a game section header,
 * an optional tab bar and the game titles. Later pages append only game titles. Each result's
 * extra Triple hands the chosen position and the game title list to onDataLoaded. Bridge callbacks
 * then update adapter items for tab switching, expanding, edit mode, choosing and wearing a title.
 */
package com.tencent.wegame.individual

import android.content.Context
import android.os.Bundle
import android.view.View
import app.request.NetworkRequestHelper
import app.request.ResponseCallback
import app.request.policy.CachePolicy
import com.tencent.wegame.eventbus.EventBus
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.core.toast.NetErrorToast
import com.tencent.wegame.dslist.BeanSource
import com.tencent.wegame.dslist.BeanSource.BeanSourceResult
import com.tencent.wegame.dslist.BeanSource.LoadCallback
import com.tencent.wegame.dslist.DSListArgs
import lib.base.framework.util.NetworkUtil
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.dslist.ListConfig
import com.tencent.wegame.individual.bean.GameTabBean
import com.tencent.wegame.individual.bean.TitleBean
import com.tencent.wegame.individual.bean.TitleEmptyBean
import com.tencent.wegame.individual.bean.TitleExpandedBean
import com.tencent.wegame.individual.bean.TitleHeadBean
import com.tencent.wegame.individual.bean.TitlePlatformDescBean
import com.tencent.wegame.individual.character.EmptyTitleDelegate
import com.tencent.wegame.individual.character.GameTabItem
import com.tencent.wegame.individual.item.TitleExpandedItem
import com.tencent.wegame.individual.item.TitleHeadItem
import com.tencent.wegame.individual.item.TitleItem
import com.tencent.wegame.individual.item.TitlePlatformDescItem
import com.tencent.wegame.individual.protocol.GameTitleListProtocol
import com.tencent.wegame.individual.protocol.GamerTitleListInfo
import com.tencent.wegame.individual.protocol.GamerTitleListInfo.TitleItemBean
import com.tencent.wegame.individual.protocol.GamerTitleListInfo.TitleListInfoData
import com.tencent.wegame.individual.protocol.GamerTitleListParam
import com.tencent.wegame.individual.protocol.SetTitleInfo
import com.tencent.wegame.individual.protocol.SetTitleParam
import com.tencent.wegame.individual.protocol.SetTitleProtocol
import com.tencent.wegame.individual.protocol.TitleTabsInfo
import com.tencent.wegame.individual.protocol.TitleTabsParam
import com.tencent.wegame.individual.protocol.TitleTabsProtocol
import com.tencent.wegame.individual.protocol.UserTitleListInfo
import com.tencent.wegame.individual.protocol.UserTitleListParam
import com.tencent.wegame.individual.protocol.UserTitleListProtocol
import lib.base.item.adapter.factory.ItemFactory
import app.feed.core.FeedContext
import app.common.list.adapter.core.FeedItem
import lib.ui.list.adapter.bridge.BridgeCallback
import retrofit2.Call

/**
 * Holds the view state that the bridge callbacks share: the chosen position, the expand state, the
 * game titles used for tab filtering and the edit flag. Positions kept here are adapter body
 * positions, so they refer to the body list as it was when they were set.
 */
class UserTitleFragment : BaseCenterFragment() {
    /**
     * Adapter position of the chosen title, or -1 for none. It is seeded from the source's extra
     * (2 for the empty entry, 3 for the worn title) and moved by chooseTitle.
     */
    private var chosenIndex = -1
    /**
     * Last hideTitle event: first is true to expand, second is the adapter position of the expand
     * entry.
     */
    private var hideState: Pair<Boolean, Int>? = null
    /**
     * Game titles of the loaded pages, taken from the third member of the source's extra.
     * switchTab rebuilds the game part of the list from it, so it has to hold every game title,
     * not only those on screen.
     */
    var titleItems: MutableList<TitleItemBean> = mutableListOf()
        private set
    /**
     * Name of the last tab picked through switchTab.
     */
    private var tabName: String? = null

    /**
     * The item factory reads this flag each time it creates an item, so items made after a toggle
     * start in the current mode. refreshAdapterState does nothing while it is false.
     */
    private var edit = false

    // In edit mode, updates the platform and game section headers depending on whether any title of that section is lighted
    private fun refreshAdapterState() {
        // Stays true while no lighted platform title (non-empty, non-game) has been seen; it goes
        // to the platform header and the empty entry.
        var isShowFlag = true
        // Stays true while no lighted game title has been seen; it drives the game header and the
        // tab bar.
        var isShowFlag2 = true
        for (itemData in adapter.bodyItems) {
            if (itemData is TitleItem && edit) {
                val titleBean = itemData.bean as TitleItemBean
                // The empty entry is excluded, so having it chosen never counts as a lighted
                // platform title.
                if (titleBean.is_emptyitem() == 0 && titleBean.is_lighted() == 1 && titleBean.is_gameitem() == 0) {
                    isShowFlag = false
                } else if (titleBean.is_lighted() == 1 && titleBean.is_gameitem() == 1) {
                    isShowFlag2 = false
                    // Stopping at the first lighted game title is enough because, in the layout
                    // built by TitleListSource and extended by switchTab, game titles come after
                    // all platform titles, so isShowFlag is already final here.
                    break
                }
            }
        }
        if (edit) {
            // Positions match the layout built by TitleListSource. When the platform section
            // exists, index 1 is the platform header and index 2 is the empty entry. Any other
            // header or tab bar belongs to the game section.
            val hasPlat = adapter.bodyItems.size > 2 && adapter.bodyItems[2] is TitleItem && (adapter.bodyItems[2] as TitleItem).bean.is_emptyitem() == 1
            // Example: with [header, platform header, empty entry, worn title, ...] hasPlat is
            // true, so position 1 gets setPlat(1) and position 2 gets setAll_no_lighted. Without a
            // platform section, a header at position 1 falls to the else branch and is treated as
            // the game header with setPlat(2).
            for (i in 0 until adapter.bodyItems.size) when {
                hasPlat && i == 1 -> {
                    if (adapter.bodyItems[1] is TitlePlatformDescItem) {
                        (adapter.bodyItems[1] as TitlePlatformDescItem).bean.setPlatHide(isShowFlag)
                        (adapter.bodyItems[1] as TitlePlatformDescItem).bean.setEdit(edit)
                        (adapter.bodyItems[1] as TitlePlatformDescItem).bean.setPlat(1)
                    }
                }
                hasPlat && i == 2 -> {
                    if (adapter.bodyItems[2] is TitleItem) {
                        if ((adapter.bodyItems[2] as TitleItem).bean.is_emptyitem() == 1) {
                            (adapter.bodyItems[2] as TitleItem).bean.setAll_no_lighted(isShowFlag)
                        }
                    }
                }
                else -> {
                    // Any header outside positions 1 and 2 under hasPlat counts as the game
                    // section header and takes isShowFlag2.
                    if (adapter.bodyItems[i] is TitlePlatformDescItem) {
                        (adapter.bodyItems[i] as TitlePlatformDescItem).bean.setGamePlatHide(isShowFlag2)
                        (adapter.bodyItems[i] as TitlePlatformDescItem).bean.setEdit(edit)
                        (adapter.bodyItems[i] as TitlePlatformDescItem).bean.setPlat(2)
                    }
                    if (adapter.bodyItems[i] is GameTabItem) {
                        (adapter.bodyItems[i] as GameTabItem).bean.setHide(isShowFlag2)
                    }
                }
            }
        }
    }

    /**
     * Receives each page from TitleListSource. Only results that carry an extra Triple (chosen
     * position, selected titles, game titles) update the fragment. A reload that finds no game
     * titles sends none, and chosenIndex and titleItems then keep their previous values.
     */
    override fun onDataLoaded(isReload: Boolean, finished: Boolean, result: Int, msg: String?, secRs: BeanSourceResult?){
        super.onDataLoaded(isReload, finished, result, msg, secRs)

        secRs?.extra?.let {
            // The cast assumes TitleListSource produced the extra; any other type throws
            // ClassCastException here.
            val r: Triple<Int, MutableList<TitleItemBean>, MutableList<TitleItemBean>> = it as Triple<Int, MutableList<TitleItemBean>, MutableList<TitleItemBean>>

            // A -1 from the source means it found no choice, and the current one is left as it is.
            if (r.first >= 0) {
                chosenIndex =  r.first
            }
            // Replaced with the source's game title list, which later pages append to.
            titleItems = r.third
            // Re-applies header and tab bar visibility after new items arrive; this only has an
            // effect in edit mode.
            refreshAdapterState()
        }
    }

    /**
     * Registers a factory that turns each TitleBean subtype into its list item, then builds the
     * list arguments; the receiver of run is not used. The caller must put a Boolean under isGuest
     * in extra, since three branches cast it directly.
     */
    override fun createDsBundle(extra: Bundle): Bundle =
            lib.base.item.registry.EventBus.getInstance().register(TitleBean::class.java, object: ItemFactory<TitleBean> {
                // The checks run in order, so a bean takes the first type it matches; unknown
                // types yield null and get no item.
                override fun create(context: Context, item: TitleBean): FeedItem? {
                    return if (item is TitleHeadBean) {
                        // The header item gets the edit flag as it stands when the item is
                        // created.
                        TitleHeadItem(context, item, edit,
                            extra.get("isGuest") as Boolean, 1)
                    } else if (item is TitlePlatformDescBean) {
                        TitlePlatformDescItem(context,item,
                            extra.get("isGuest") as Boolean)
                    } else if (item is TitleItemBean) {
                        TitleItem(context,  item, edit,
                            extra.get("isGuest") as Boolean)
                    } else if (item is GameTabBean) {
                        GameTabItem(context, item, edit)
                    } else if (item is TitleEmptyBean) {
                        // The empty placeholder is built without its bean.
                        EmptyTitleDelegate(context)
                    } else if (item is TitleExpandedBean) {
                        TitleExpandedItem(context, item, edit)
                    } else{
                        null
                    }
                }
            }) .run {
                val builder = DSListArgs.Builder(
                        ListConfig.defaultConfig())
                builder.beanSource(TitleListSource::class.java)
                builder.params(extra)
                builder.setRefreshEnabled(true)
                // No framework empty item is set; TitleListSource adds a TitleEmptyBean itself
                // when there is nothing to show.
                builder.emptyItem(null)
                builder.build().toBundle()
            }

    /**
     * Registers the bridge events that list items raise. hideTitle and chooseTitle address adapter
     * items by the position sent with the event, so that position must match the current body
     * list.
     */
    override fun onViewReady(view: View) {
        super.onViewReady(view)

        // If the adapter or its bridges are null, nothing is registered and item events go
        // unanswered.
        adapter?.bridges()?.let {
            it.register("switchTab", object : BridgeCallback {
                override fun onBridge(itemData: Any?, eventId: String?, eventData: Any?) {
                    // eventData must be the tab name as a String.
                    tabName = eventData as String
                    tabName?.let {
                        val data = adapter.bodyItems
                        // Walks backwards so that removing an item does not shift the positions
                        // still to be visited. Every bean flagged as a game item is removed,
                        // whichever tab it came from.
                        for (i in data.size - 1  downTo 0 step 1){
                            if (adapter.getBean(i) is TitleItemBean){
                                val itemBean = adapter.getBean(i) as TitleItemBean
                                if (itemBean.is_gameitem() == 1){
                                    adapter.removeItem(i)
                                }
                            }
                        }
                        // Re-adds game titles at the end of the list: all of them when the tab
                        // name equals the R.string.user_title_fragment string, else only those
                        // whose game name equals the tab name. Example: stored titles for games A,
                        // A and B, with tab B, leave one game title in the list.
                        for (i in 0 until titleItems.size) {
                            if (tabName == AppInfo.getString(R.string.user_title_fragment)) {
                                adapter.addBean(titleItems[i])
                            } else {
                                if (titleItems[i].getGame_name() == tabName) {
                                    adapter.addBean(titleItems[i])
                                }
                            }
                        }
                    }
                }
            })

            it.register("hideTitle", object : BridgeCallback {
                override fun onBridge(itemData: Any?, eventId: String?, eventData: Any?) {
                    // eventData is Pair(expand, position of the expand entry).
                    hideState = eventData as Pair<Boolean, Int>
                    hideState?.let{
                        // Expanding clears the hide flag and collapsing sets it, but only on
                        // titles that the source marked with hideList.
                        if (hideState!!.first){
                            if (adapter.bodyItems[hideState!!.second] is TitleExpandedItem) {
                                (adapter.bodyItems[hideState!!.second] as TitleExpandedItem).setExpanded(true)
                            }
                            for (itemData in adapter.bodyItems) {
                                if (itemData is TitleItem) {
                                    val itemBean = itemData.bean
                                    if (itemBean.is_hideList() == 1) {
                                        itemBean.set_hide(0)
                                    }
                                }
                            }
                        }else{
                            if (adapter.bodyItems[hideState!!.second] is TitleExpandedItem) {
                                (adapter.bodyItems[hideState!!.second] as TitleExpandedItem).setExpanded(false)
                            }
                            for (itemData in adapter.bodyItems) {
                                if (itemData is TitleItem) {
                                    val itemBean = itemData.bean
                                    if (itemBean.is_hideList() == 1) {
                                        itemBean.set_hide(1)
                                    }
                                }
                            }
                        }
                        // One full refresh covers both the expand entry and all changed titles.
                        adapter?.notifyDataSetChanged()
                    }
                }
            })

            it.register("changeEditState", object : BridgeCallback {
                override fun onBridge(itemData: Any?, eventId: String?, eventData: Any?) {
                    // eventData must be a Boolean. It is stored before refreshAdapterState, which
                    // reads it.
                    edit = eventData as Boolean
                    // Each item type takes the new flag in its own way: headers through their
                    // bean, titles and the expand entry through setEditMode, and the tab bar
                    // through setHidden.
                    for (itemData in adapter.bodyItems) {
                        when (itemData) {
                            is TitlePlatformDescItem -> {
                                itemData.bean.setEdit(edit)
                            }
                            is TitleItem -> {
                                itemData.setEditMode(edit)
                            }
                            is TitleExpandedItem -> {
                                itemData.setEditMode(edit)
                            }
                            is GameTabItem -> {
                                itemData.setHidden(edit)
                            }
                        }
                    }
                    // Runs after the flags are pushed, so header visibility reflects the lighted
                    // titles. Leaving edit mode does not reset hide flags that were set earlier.
                    refreshAdapterState()
                    adapter?.notifyDataSetChanged()
                }
            })

            it.register("chooseTitle", object : BridgeCallback {
                override fun onBridge(itemData: Any?, eventId: String?, eventData: Any?) {
                    // Kept so that the previous choice can be cleared. eventData is Pair(adapter
                    // position, chosen bean).
                    val oldIndex = chosenIndex
                    val r: Pair<Int, TitleItemBean> = eventData as Pair<Int, TitleItemBean>
                    chosenIndex = r.first

                    // Example: the worn title is chosen at position 3 and the user taps position
                    // 5. Position 3 gets set_choosed(0), position 5 gets set_choosed(1), and the
                    // header previews the bean from 5. A -1 on either side skips that step.
                    if (oldIndex != -1 && adapter.bodyItems[oldIndex] is TitleItem) {
                        (adapter.bodyItems[oldIndex] as TitleItem).bean.set_choosed(0)
                    }
                    if (chosenIndex != -1 && adapter.bodyItems[chosenIndex] is TitleItem) {
                        (adapter.bodyItems[chosenIndex] as TitleItem).bean.set_choosed(1)
                    }
                    // The header is looked for at position 0, where TitleListSource adds it first.
                    if (adapter.bodyItems[0] is TitleHeadItem) {
                        (adapter.bodyItems[0] as TitleHeadItem).bean.setPreview_title(r.second)
                    }
                    adapter?.notifyDataSetChanged()
                }
            })
            it.register("wearTitle", object : BridgeCallback {
                override fun onBridge(itemData: Any?, eventId: String?, eventData: Any?) {
                    // eventData is Pair(opType, titleId), forwarded to the set-title request.
                    val eventData = eventData as Pair<Int, Int>
                    setTitleState(eventData.first, eventData.second)
                }
            })
        }
    }

    /**
     * Sends the set-title request with no cache and leaves the list itself unchanged. On a zero
     * result it posts EVENT_IDENTITY_CHANGE with the title id, and with opType as isOn. A failure
     * or a non-zero result shows one of three toasts.
     */
    private fun setTitleState(opType: Int, titleId: Int) {
        val protocol = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE).create(SetTitleProtocol::class.java)
        val param = SetTitleParam()
        param.setTitle_id(titleId)
        param.setOp_type(opType)
        val call = protocol.query(param)
        NetworkRequestHelper.execute(call, CachePolicy.NetworkOnly, object :
            ResponseCallback<SetTitleInfo> {
            override fun onFailure(call: Call<SetTitleInfo>, code: Int, msg: String, t: Throwable) {
                // The toast is chosen by the network check first, then by opType: 0 picks
                // game_title_fragment, and any other value picks game_title_fragment_1.
                if (NetworkUtil.isNetworkAvailable(this@UserTitleFragment.context)) {
                    NetErrorToast.show(AppInfo.getString(R.string.no_network_1))
                } else if (opType == 0) {
                    NetErrorToast.show(AppInfo.getString(R.string.game_title_fragment))
                } else {
                    NetErrorToast.show(AppInfo.getString(R.string.game_title_fragment_1))
                }
            }

            override fun onSuccess(call: Call<SetTitleInfo>, result: SetTitleInfo) {
                // A non-zero result gets the same toast choice as a failed request.
                if (result.getResult() != 0) {
                    if (NetworkUtil.isNetworkAvailable(this@UserTitleFragment.context)) {
                        NetErrorToast.show(AppInfo.getString(R.string.no_network_1))
                    } else if (opType == 0) {
                        NetErrorToast.show(AppInfo.getString(R.string.game_title_fragment))
                    } else {
                        NetErrorToast.show(AppInfo.getString(R.string.game_title_fragment_1))
                    }
                }else{
                    // Posted only on success; subscribers read the keys id and isOn.
                    EventBus.getInstance().post("EVENT_IDENTITY_CHANGE", mapOf(
                        "id" to titleId,
                        "isOn" to opType
                    ))
                }
            }
        }, SetTitleInfo::class.java, NetworkRequestHelper.buildCacheKey(call.request(), ""))
    }

    /**
     * Loads the title list for the user named in the FeedContext and keeps the beans built across
     * pages in items. The list layout and chosenIndex are computed on reload; later pages only
     * append game titles to items and gameTitleItems.
     */
    class TitleListSource : BeanSource {
        /**
         * Holds every bean built so far. It is cleared only on reload and is returned whole as
         * beans with each result.
         */
        var items: MutableList<TitleBean> = mutableListOf()
            private set

        /**
         * Game titles in load order, handed to the fragment as the third member of extra for tab
         * filtering.
         */
        private var gameTitleItems: MutableList<TitleItemBean> = mutableListOf()
        private var selectedTitleItems: MutableList<TitleItemBean> = mutableListOf()

        fun getGameTitleItems(): MutableList<TitleItemBean> = gameTitleItems
        fun getSelectedTitleItems(): MutableList<TitleItemBean> = selectedTitleItems

        /**
         * Game title response of the last reload, stored before the platform request so that the
         * tabs callback can read it later.
         */
        private var gameListData: TitleListInfoData? = null

        fun getGameListData(): TitleListInfoData? = gameListData
        fun getPlatListData(): TitleListInfoData? = platListData

        fun setGameListData(data: TitleListInfoData?) {
            gameListData = data
        }
        fun setPlatListData(data: TitleListInfoData?) {
            platListData = data
        }

        /**
         * Platform title response of the last reload; the tabs callback checks it when there are
         * no game titles.
         */
        private var platListData: TitleListInfoData? = null
        /**
         * Position of the chosen bean in items: 2 for the empty entry, 3 for the worn title.
         */
        private var chosenIndex: Int = -1
        fun getChosenIndex(): Int = chosenIndex
        fun setChosenIndex(index: Int) {
            chosenIndex = index
        }

        /**
         * Starts the game title request; GameTitleListCallback drives the rest of the chain. The
         * context must hold myUserId as a String.
         */
        override fun load(ctx: FeedContext, reload: Boolean, more: Boolean, posKey: Any?, callback: LoadCallback<BeanSourceResult>) {
            val userId = ctx.getContextData<String>("myUserId")

            val isGuest = ctx.getContextData<Boolean>("isGuest")

            val protocol = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE).create(GameTitleListProtocol::class.java)
            val param = GamerTitleListParam()
            // A user id that does not parse as a number is sent as 0.
            param.setDstid(userId.toIntOrNull() ?: 0)
            // A reload starts at 0. A later page starts at posKey as text, or at 0 when posKey is
            // null.
            param.setStart(if (reload) "0" else (posKey?.toString() ?: "0"))
            param.setGame_id(0L)
            val call = protocol.query(param)
            NetworkRequestHelper.execute(call, CachePolicy.NetworkOnly, GameTitleListCallback(callback, reload, userId, isGuest), GamerTitleListInfo::class.java, NetworkRequestHelper.buildCacheKey(call.request(), ""))
        }

        /**
         * Inner, so that it can fill the source's items and lists. Every failed request in the
         * chain calls the callback with -1 and no result.
         */
        inner class GameTitleListCallback(
            private val callback: LoadCallback<BeanSourceResult>,
            private val reload: Boolean,
            private val userId: String,
            private val isGuest: Boolean?
        ): ResponseCallback<GamerTitleListInfo> {
            override fun onFailure(call: Call<GamerTitleListInfo>, code: Int, msg: String, t: Throwable) {
                callback.onResult(-1, msg, null)
            }

            override  fun onSuccess(call: Call<GamerTitleListInfo>, rsp: GamerTitleListInfo) {
                // Both paths need a zero result with a game list; anything else reports -1 with
                // the user_title_fragment_4 string.
                if (rsp.getResult() == 0 && rsp.getGame_title_list() != null) {
                    // A reload rebuilds the whole layout. Game titles are added to items only
                    // after the platform and tabs requests return, so within a reload the game
                    // section comes after the platform section.
                    if (reload) {
                        setGameListData(null)
                        setGameListData(rsp.getGame_title_list()!!)
                        items.clear()
                        gameTitleItems.clear()

                        val userProtocol = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE).create(UserTitleListProtocol::class.java)
                        val userParam = UserTitleListParam()
                        userParam.setDstid(userId.toIntOrNull() ?: 0)
                        // Platform titles are read in one request of up to 30 entries, always from
                        // start 0.
                        userParam.setSize(30)
                        userParam.setStart("0")
                        val userCall = userProtocol.query(userParam)
                        NetworkRequestHelper.execute(userCall, CachePolicy.NetworkOnly, object : ResponseCallback<UserTitleListInfo> {
                            override fun onFailure(call: Call<UserTitleListInfo>, code: Int, msg: String, t: Throwable) {
                                callback.onResult(-1, msg, null)
                            }

                            override fun onSuccess(call: Call<UserTitleListInfo>, rspUser: UserTitleListInfo) {
                                if (rspUser.getResult() == 0 && rspUser.getPlat_list() != null) {
                                    setPlatListData(null)
                                    setPlatListData(rspUser.getPlat_list()!!)

                                    // itemBean is both the empty entry and the preview when no
                                    // title is worn, so in that case the header and the empty
                                    // entry share one object.
                                    val titleHeadBean = TitleHeadBean()

                                    val itemBean = GamerTitleListInfo.TitleItemBean()

                                    titleHeadBean.setLight_total(rspUser.getPlat_list()!!.getLight_total())
                                    titleHeadBean.setSet_on_title(rspUser.getPlat_list()!!.getSet_on_title())
                                    titleHeadBean.setUser_name(rspUser.getPlat_list()!!.getUser_name())
                                    titleHeadBean.setUser_icon(rspUser.getPlat_list()!!.getUser_icon())
                                    // The header id becomes the worn title's id; it stays unset
                                    // when no title is worn or its id is 0.
                                    if (titleHeadBean.getSet_on_title() != null && titleHeadBean.getSet_on_title()!!.getId() != 0) {
                                        titleHeadBean.setId( titleHeadBean.getSet_on_title()!!.getId())
                                    }
                                    if (rspUser.getPlat_list()!!.getSet_on_title() != null) {
                                        titleHeadBean.setPreview_title(rspUser.getPlat_list()!!.getSet_on_title())
                                    } else {
                                        titleHeadBean.setPreview_title(itemBean)
                                    }
                                    items.add(titleHeadBean)

                                    // The platform section is built when there are platform titles
                                    // or a worn title. Its layout is: 0 header, 1 platform header,
                                    // 2 empty entry, 3 worn title if any, then the other platform
                                    // titles.
                                    if (rspUser.getPlat_list()!!.getTitle_info() != null && rspUser.getPlat_list()!!.getTitle_info()!!.size > 0 || rspUser.getPlat_list()!!.getSet_on_title() != null) {
                                        val platformDescBean = TitlePlatformDescBean()
                                        val string = AppInfo.getString(R.string.user_title_fragment_1)
                                        platformDescBean.setName(string)
                                        platformDescBean.setDetail(AppInfo.getString(R.string.user_title_fragment_2))
                                        platformDescBean.setRule_title(rspUser.getPlat_list()!!.getCommon_title())
                                        platformDescBean.setRule_desc(rspUser.getPlat_list()!!.getCommon_content())
                                        platformDescBean.setPlat(1)
                                        items.add(platformDescBean)

                                        // The empty entry is chosen only when no title is worn,
                                        // which gives chosen position 2.
                                        itemBean.set_emptyitem(1)
                                        if (rspUser.getPlat_list()!!.getSet_on_title() == null) {
                                            itemBean.set_choosed(1)
                                            setChosenIndex(2)
                                        }
                                        items.add(itemBean)

                                        if (rspUser.getPlat_list()!!.getSet_on_title() != null) {
                                            rspUser.getPlat_list()!!.getSet_on_title()!!.set_choosed(1)
                                            rspUser.getPlat_list()!!.getSet_on_title()!!.set_lighted(1)
                                            this@TitleListSource.items.add(rspUser.getPlat_list()!!.getSet_on_title()!!)
                                            // The worn title follows the empty entry, so it sits
                                            // at position 3; it is marked chosen and lighted.
                                            setChosenIndex(3)
                                        }

                                        if (rspUser.getPlat_list()!!.getTitle_info() != null) {
                                            for (i in 0 until rspUser.getPlat_list()!!.getTitle_info()!!.size) {
                                                // The worn title is skipped here so that it is not
                                                // listed twice.
                                                if (rspUser.getPlat_list()!!.getSet_on_title() != null && rspUser.getPlat_list()!!.getSet_on_title()!!.getId() == rspUser.getPlat_list()!!.getTitle_info()!![i].getId()) {
                                                } else {
                                                    items.add(rspUser.getPlat_list()!!.getTitle_info()!![i])
                                                }
                                            }
                                        }

                                        // Long lists keep only the first titles visible and end with an expand entry
                                        if (items.size > 9) {
                                            // Example: with a worn title and 8 other platform
                                            // titles, items holds 12 beans. Positions 7 to 11 are
                                            // hidden and flagged hideList, and the expand entry
                                            // shows 12 - 7 = 5. From position 2 on there are only
                                            // titles here, so the count matches the hidden titles.
                                            for (i in 0 until items.size) {
                                                if (i > 6 && items.get(i) is TitleItemBean) {
                                                    (items[i] as TitleItemBean).set_hideList(1)
                                                    (items[i] as TitleItemBean).set_hide(1)
                                                }
                                            }
                                            val expandedBean = TitleExpandedBean()
                                            expandedBean.setNum(items.size - 7)
                                            items.add(expandedBean)
                                        }
                                    }

                                    // The tabs request runs whether or not the platform section
                                    // was built, and fetches up to 200 tabs from start 0.
                                    val tabsProtocol = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE).create(TitleTabsProtocol::class.java)
                                    val tabsParam = TitleTabsParam()
                                    tabsParam.setDstid(userId.toIntOrNull() ?: 0)
                                    tabsParam.setSize(200)
                                    tabsParam.setStart("0")
                                    val tabsCall = tabsProtocol.query(tabsParam)
                                    NetworkRequestHelper.execute(tabsCall, CachePolicy.NetworkOnly, object : ResponseCallback<TitleTabsInfo> {
                                        override fun onFailure(call: Call<TitleTabsInfo>, code: Int, msg: String, t: Throwable) {
                                            callback.onResult(-1, msg, null)
                                        }
                                        override fun onSuccess(
                                            call: Call<TitleTabsInfo>,
                                            result: TitleTabsInfo
                                        ) {
                                            // The game list was stored at the start of this
                                            // reload. When it has titles, the game section is
                                            // appended and the result carries extra.
                                            if (getGameListData()!!.getTitle_info() != null && getGameListData()!!.getTitle_info()!!.size > 0) {
                                                val platformDescBean = TitlePlatformDescBean()
                                                val string = AppInfo.getString(R.string.game_title_fragment_2)
                                                platformDescBean.setDetail(string)
                                                platformDescBean.setRule_title(getGameListData()!!.getCommon_title())
                                                platformDescBean.setRule_desc(getGameListData()!!.getCommon_content())
                                                // With exactly one tab, the header is named after
                                                // that game plus a fixed suffix; otherwise the
                                                // user_title_fragment_3 string is used.
                                                if (result.getResult() == 0 && result.getGame_tab_list() != null && result.getGame_tab_list()!!.getGame_tabs()?.size == 1) {
                                                    val builder = StringBuilder()
                                                    platformDescBean.setName(builder.append(result.getGame_tab_list()!!.getGame_tabs()!!.get(0).getGame_name()).append("专属称号").toString())
                                                } else {
                                                    val string2 = AppInfo.getString(R.string.user_title_fragment_3)
                                                    platformDescBean.setName(string2)
                                                }
                                                platformDescBean.setPlat(2)
                                                items.add(platformDescBean)

                                                // The tab bar is added only when there are two or
                                                // more tabs.
                                                if (result.getResult() == 0 && result.getGame_tab_list() != null && result.getGame_tab_list()!!.getGame_tabs() != null && result.getGame_tab_list()!!.getGame_tabs()!!.size > 0 && result.getGame_tab_list()!!.getGame_tabs()!!.size > 1) {
                                                    val gameTab = GameTabBean()
                                                    gameTab.setTabs(result.getGame_tab_list()!!.getGame_tabs()!!)
                                                    items.add(gameTab)
                                                }

                                                // A guest with a single game tab only sees that game's titles
                                                for (i in 0 until getGameListData()!!.getTitle_info()!!.size) {
                                                    // Example: a guest whose single tab is game A gets
                                                    // only A's titles. A non-guest gets all of them, and
                                                    // so does anyone when the tabs response failed or
                                                    // has other than one tab. Each kept title is flagged
                                                    // as a game item and also stored for tab filtering.
                                                    if ((!isGuest!! || result.getResult() != 0 || result.getGame_tab_list() == null || result.getGame_tab_list()!!.getGame_tabs() == null || result.getGame_tab_list()!!.getGame_tabs()!!.size != 1 || getGameListData()!!.getTitle_info()!![i].getGame_name() == result.getGame_tab_list()!!.getGame_tabs()!!.get(0).getGame_name())) {
                                                        val titleItem = getGameListData()!!.getTitle_info()!![i]
                                                        titleItem.set_gameitem(1)
                                                        items.add(titleItem)
                                                        getGameTitleItems().add(titleItem)
                                                    }
                                                }

                                                val r: Triple<Int, MutableList<TitleItemBean>, MutableList<TitleItemBean>> =
                                                    Triple(getChosenIndex(), getSelectedTitleItems(), getGameTitleItems())

                                                callback.onResult(0, "", BeanSourceResult().apply {
                                                    // Paging continues from the game list's next value
                                                    // while is_finish is 0.
                                                    next = getGameListData()!!.getNext()
                                                    hasMore = getGameListData()!!.is_finish() == 0
                                                    beans = items
                                                    extra = r
                                                })
                                                return
                                            }
                                            // Reached only with no game titles. If there are also
                                            // no platform titles and no worn title, the list ends
                                            // with an empty placeholder; otherwise it ends after
                                            // the platform section. Neither result carries extra.
                                            if (getPlatListData() == null || getPlatListData()!!.getTitle_info() == null || getPlatListData()!!.getTitle_info()!!.size <= 0) {
                                                if (getPlatListData()!!.getSet_on_title() == null) {
                                                    val itemBean =
                                                        TitleEmptyBean()
                                                    items.add(itemBean)
                                                    callback.onResult(0, "", BeanSourceResult().apply {
                                                        next = ""
                                                        hasMore = false
                                                        beans = items
                                                    })
                                                    return
                                                }
                                            }
                                            callback.onResult(0, "", BeanSourceResult().apply {
                                                next = ""
                                                hasMore = false
                                                beans = items
                                            })
                                        }
                                    }, TitleTabsInfo::class.java, NetworkRequestHelper.buildCacheKey(tabsCall.request(), ""))
                                } else {
                                    // A failed platform response ends the whole reload with -1.
                                    callback.onResult(-1, AppInfo.getString(R.string.user_title_fragment_4), null)
                                }
                            }
                        }, UserTitleListInfo::class.java, NetworkRequestHelper.buildCacheKey(userCall.request(), ""))
                    } else {
                        // A later page appends its game titles after those already in items; the
                        // platform part and chosenIndex keep their values.
                        if (rsp.getGame_title_list()!!.getTitle_info() != null && rsp.getGame_title_list()!!.getTitle_info()!!.size > 0) {
                            for (i in 0 until rsp.getGame_title_list()!!.getTitle_info()!!.size) {
                                val titleItemBean = rsp.getGame_title_list()!!.getTitle_info()!![i]
                                titleItemBean.set_gameitem(1)
                                items.add(titleItemBean)
                                gameTitleItems.add(titleItemBean)
                            }
                        }

                        val gameListInfoBundle: Triple<Int, MutableList<TitleItemBean>, MutableList<TitleItemBean>> =
                            Triple(getChosenIndex(), getSelectedTitleItems(), getGameTitleItems())

                        // beans is the whole items list, earlier pages included, and extra repeats
                        // the source's current chosenIndex.
                        callback.onResult(0, "", BeanSourceResult().apply {
                            next = rsp.getGame_title_list()!!.getNext()
                            hasMore = rsp.getGame_title_list()!!.is_finish() == 0
                            beans = items
                            extra = gameListInfoBundle
                        })
                    }
                } else {
                    callback.onResult(-1, AppInfo.getString(R.string.user_title_fragment_4), null)
                }
            }
        }


    }
}
