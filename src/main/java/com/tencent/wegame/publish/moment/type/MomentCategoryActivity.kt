/*
 * Shows the moment category tags of one game and lets the user pick one. Launcher.start passes the
 * game id and the current category through intent extras, and onCreate seeds selectedTag from
 * them, wires the list and calls refresh. refresh sends a GameCategoryApi request, takes the
 * response entry whose gameid matches, puts a "none" entry first, marks the current choice and
 * hands the list to the adapter. The empty view helper switches between loading, error with retry,
 * and content. Picking a tag other than the current one posts a CategorySelectedEvent and closes
 * the page.
 */
package com.tencent.wegame.publish.moment.type

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import app.request.NetworkRequestHelper
import app.request.ResponseCallback
import app.request.policy.CachePolicy
import app.feed.core.FeedViewHolder
import lib.common.list.adapter.item.BaseItem
import lib.recycler.list.item.adapter.ItemAdapter
import lib.base.item.adapter.factory.ItemFactory
import lib.base.service.core.ServiceManager
import com.tencent.wegame.core.util.CollectionUtils

import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.core.appbase.BaseActivity
import com.tencent.wegame.core.toast.NetErrorToast
import com.tencent.wegame.eventbus.EventBus
import com.tencent.wegame.framework.common.page.PageHelper as EmptyViewHelper
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.publish.DrawableIds
import com.tencent.wegame.publish.LayoutIds
import com.tencent.wegame.publish.PublishStringIds
import com.tencent.wegame.publish.PublishViewIds
import com.tencent.wegamex.service.business.SessionServiceProtocol

import retrofit2.Call

/**
 * 动态类型选择页面
 */
class MomentCategoryActivity : BaseActivity() {

    /**
     * Game whose categories are requested; it is also matched against each response entry's
     * gameid.
     */
    private var gameId = ""
    private var emptyViewHelper: EmptyViewHelper? = null
    /**
     * Current choice, seeded from the intent. Only its gameCategoryId is compared, both when
     * marking rows and when a row is clicked.
     */
    private var selectedTag = CategoryTag()
    private var adapter: ItemAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_moment_category)

        // This extra is expected to be present; unlike the two below, it gets no empty-string
        // fallback.
        gameId = intent.getStringExtra(PARAM_GAME_ID)
        selectedTag.gameCategoryId = intent.getStringExtra(PARAM_GAME_CATEGORY_ID) ?: ""
        selectedTag.categoryName = intent.getStringExtra(PARAM_CATEGORY_NAME) ?: ""

        emptyViewHelper = EmptyViewHelper(findViewById<View>(PublishViewIds.empty_container_view))
        findViewById<View>(PublishViewIds.close).setOnClickListener { finish() }
        // Registers CategoryTagFactory for CategoryTag beans, so each bean given to the adapter is
        // shown through a CategoryAdapterItem.
        lib.base.item.registry.EventBus.getInstance().register(CategoryTag::class.java, CategoryTagFactory)
        adapter = ItemAdapter(context).apply {
            setOnItemClickListener { _, position ->
                selectCategory(position)
                true
            }
        }

        findViewById<RecyclerView>(PublishViewIds.moment_type_recyclerview).adapter = adapter
        val itemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        itemDecoration.setDrawable(getDrawable(DrawableIds.moment_type_item_divider))
        findViewById<RecyclerView>(PublishViewIds.moment_type_recyclerview).addItemDecoration(itemDecoration)

        refresh()
    }

    /**
     * Flags exactly the tags whose id equals the current choice. With no prior choice the id is
     * "", so the prepended "none" entry (id "") is the one shown as selected.
     */
    private fun markSelected(tags: List<CategoryTag>) {
        tags.forEach {
            it.isSelected = it.gameCategoryId == selectedTag.gameCategoryId
        }
        adapter?.setDataAdapter(tags)
    }

    /**
     * Tapping the row that is already selected does nothing and keeps the page open. Any other
     * row, including "none" with its empty id, replaces the choice, posts it and closes the page.
     */
    private fun selectCategory(position: Int) {
        val tag = adapter?.getBean(position) as CategoryTag
        if (selectedTag.gameCategoryId == tag.gameCategoryId) {
            return
        }
        selectedTag = tag
        EventBus.getInstance().post(CategorySelectedEvent(selectedTag))
        finish()
    }

    /**
     * Builds the request for this user and this single game, shows loading, and runs it with the
     * cache-then-network policy. The error views pass refresh back as their retry action.
     */
    private fun refresh() {

        val apiService = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE)
            .create(GameCategoryApi::class.java)

        // filter_white_list_tab is sent as 1 here, not Param's default of 0.
        val call = apiService.fetchCategories(Param(
            ServiceManager.getService(SessionServiceProtocol::class.java).userId(),
            arrayListOf(gameId),
            1,
            1
        ))

        emptyViewHelper?.showLoading()

        NetworkRequestHelper.execute(call, CachePolicy.CacheThenNetwork, object :
            ResponseCallback<GetGameMomentCategoryTagResult> {
            override fun onSuccess(call: Call<GetGameMomentCategoryTagResult>, response: GetGameMomentCategoryTagResult) {
                // empty stays true unless some entry's gameid matches. If several entries match,
                // the last one decides both the list and the flag. A match with no tags still
                // fills the adapter with the lone "none" row, but the error view is shown.
                var empty = true
                response.gameMomentCategoryTagList.forEach {
                    if (it.gameid == gameId) {
                        empty = CollectionUtils.isEmpty(it.categoryTags)
                        markSelected(buildTagList(it.categoryTags))
                    }
                }
                // A successful response with nothing to show gets the no-data text; a failed one
                // shows the server's errmsg.
                if (empty) {
                    emptyViewHelper?.showError(
                            response.result,
                            if (response.isSuccess())
                                AppInfo.getString(PublishStringIds.no_data_info)
                            else
                                response.errmsg
                    ) { refresh() }
                } else {
                    emptyViewHelper?.showContent()
                }
            }

            override fun onFailure(call: Call<GetGameMomentCategoryTagResult>, code: Int, msg: String, t: Throwable) {
                // Items already shown, from an earlier load, are kept on failure. Only an empty
                // list gets the error view with retry.
                if (CollectionUtils.isEmpty(adapter?.items)) {
                    emptyViewHelper?.showError(code, msg) { refresh() }
                } else {
                    emptyViewHelper?.showContent()
                }
                // The toast appears in both cases; an empty msg falls back to a string resource.
                NetErrorToast.show(if (TextUtils.isEmpty(msg)) AppInfo.getString(PublishStringIds.game_area_grid_fragment) else msg)
            }
        }, GetGameMomentCategoryTagResult::class.java, NetworkRequestHelper.buildCacheKey(call.request(), ""))
    }

    /**
     * Puts a "none" entry with an empty id and a localized name first. For example, 3 tags from
     * the server give 4 rows, with "none" at index 0.
     */
    private fun buildTagList(categoryList: List<CategoryTag>): List<CategoryTag> {
        val retList = mutableListOf<CategoryTag>()
        val noneCategory = CategoryTag()
        noneCategory.categoryName = AppInfo.getString(PublishStringIds.selected_moment_type_present)
        retList.add(noneCategory)
        retList.addAll(categoryList)
        return retList
    }

    override fun useTranslucentStatusBar(): Boolean = true

    /**
     * Binds one row: the name, the TextView's selected state, and the check marker, all taken from
     * isSelected.
     */
    class CategoryAdapterItem(context: Context, private val categoryTag: CategoryTag) : BaseItem<CategoryTag>(context, categoryTag) {

        override fun getLayoutId(): Int =  LayoutIds.moment_category_item

        override fun onBindViewHolder(viewHolder: FeedViewHolder, position: Int) {
            viewHolder.findViewById<TextView>(PublishViewIds.type_name).apply {
                text = categoryTag.categoryName
                isSelected = categoryTag.isSelected
            }
            if (categoryTag.isSelected) {
                viewHolder.findViewById<View>(PublishViewIds.moment_type_selected).visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the marker's space reserved in unselected rows.
                viewHolder.findViewById<View>(PublishViewIds.moment_type_selected).visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Wraps each CategoryTag bean in a CategoryAdapterItem for the adapter.
     */
    private object CategoryTagFactory : ItemFactory<CategoryTag> {
        override fun create(context: Context, value: CategoryTag): CategoryAdapterItem {
            return CategoryAdapterItem(context, value)
        }
    }

    /**
     * The extra keys here must match the ones onCreate reads; start is the way other pages open
     * this one with the current category.
     */
    companion object Launcher {
        private const val PARAM_GAME_ID = "game_id"
        private const val PARAM_GAME_CATEGORY_ID = "gameCategoryId"
        private const val PARAM_CATEGORY_NAME = "categoryName"

        fun start(context: Context, gameId: String, categoryId: String, categoryName: String) {
            val intent = Intent(context, MomentCategoryActivity::class.java).apply {
                putExtra(PARAM_GAME_ID, gameId)
                putExtra(PARAM_GAME_CATEGORY_ID, categoryId)
                putExtra(PARAM_CATEGORY_NAME, categoryName)
            }
            context.startActivity(intent)
        }
    }
}
