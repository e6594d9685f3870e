/*
 * Module start-up hook that registers the search service with the service manager, plus one item
 * factory that turns search result beans into list items. The factory is registered under
 * BaseBean. Each bean handed to it is matched by runtime type to the item class that renders it,
 * and beans of any unlisted type yield null.
 */
package com.tencent.wegame.search

import android.content.Context
import com.tencent.wegame.search.gameitem.AppItem
import com.tencent.wegame.search.gameitem.BookItem
import com.tencent.wegame.search.gameitem.CommunityItem
import com.tencent.wegame.search.gameitem.GameSearchItem
import com.tencent.wegame.search.gameitem.LiveItem
import com.tencent.wegame.search.gameitem.TitleItem
import com.tencent.wegame.search.gameitem.UserItem
import com.tencent.wegame.search.gameitem.VideoItem
import com.tencent.wegame.search.info.AppInfo
import com.tencent.wegame.search.info.BookInfo
import com.tencent.wegame.search.info.CommunityInfo
import com.tencent.wegame.search.info.LiveInfo
import com.tencent.wegame.search.info.TitleInfo
import com.tencent.wegame.search.info.UserInfo
import com.tencent.wegame.search.info.VideoInfo
import com.tencent.wegame.service.business.bean.BaseBean
import com.tencent.wegame.service.business.bean.GameBean
import com.tencent.wegame.service.business.search.SearchServiceProtocol
import lib.base.item.adapter.factory.ItemFactory
import lib.base.item.registry.EventBus
import lib.base.module.api.ModuleInterface
import lib.base.service.core.ServiceManager

class SearchInitializer: ModuleInterface {
    override fun init(context: Context?) {
        ServiceManager.getInstance().register(SearchServiceProtocol::class.java, SearchService())
        // Maps each search result bean to the item that renders it
        EventBus.getInstance().register(BaseBean::class.java, ItemFactory<BaseBean> { ctx, item ->
            when(item) {
                is TitleInfo -> TitleItem(ctx, item)
                is AppInfo -> AppItem(ctx, item)
                is BookInfo -> BookItem(ctx, item)
                is VideoInfo -> VideoItem(ctx, item)
                is LiveInfo -> LiveItem(ctx, item)
                is UserInfo -> UserItem(ctx, item)
                is GameBean -> GameSearchItem(ctx, item)
                is CommunityInfo -> CommunityItem(ctx, item)
                else -> null
            }
        })
    }
}
