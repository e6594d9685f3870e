/*
 * Builds a MobileGameItem for each MobileGameData and passes the context along.
 * GameMobileListFragment registers this object on the EventBus.
 */
package com.tencent.wegame.gamestore

import android.content.Context
import lib.base.item.adapter.factory.ItemFactory

/**
 * 手游列表项工厂类
 */
internal object MobileGameItemFactory : ItemFactory<MobileGameData> {
    override fun create(context: Context, data: MobileGameData): MobileGameItem {
        return MobileGameItem(context, data)
    }
}
