package com.tencent.wegame.gamestore

import android.content.Context
import android.os.Bundle
import lib.base.item.adapter.factory.ItemFactory
import lib.base.item.registry.EventBus
import com.tencent.wegame.dslist.DSListFragment
import com.tencent.wegame.service.business.bean.GameInfo

class PCGameListFragment : DSListFragment() {

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both values come from the nested "_ds_params" bundle; a missing bundle or key gives 0.
        val arguments = arguments?.getBundle("_ds_params")
        val labelType = arguments?.getInt("label_type") ?: 0
        val adapterPosition = arguments?.getInt("position") ?: 0

        // The factory is registered for this list's scene (PCGameListItemType gives its games that
        // scene), so each list builds its items with its own position and label type.
        EventBus.getInstance().register(GameInfo::class.java, PCGameListItemType.scene(adapterPosition, labelType), PCGameItemFactory<Any?>(adapterPosition, labelType))
    }

    private class PCGameItemFactory<T>(private val position: Int, private val labelType: Int) : ItemFactory<GameInfo> {
        override fun create(context: Context, appInfo: GameInfo): GameStoreItemPresenter {
            return GameStoreItemPresenter(context, appInfo, position, labelType)
        }
    }
}
