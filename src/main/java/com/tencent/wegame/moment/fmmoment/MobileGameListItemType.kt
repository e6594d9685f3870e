package com.tencent.wegame.moment.fmmoment

import android.content.Context
import lib.ui.list.adapter.core.ItemTypeProvider

/**
 * The adapter of a game's moment list: feeds, pinned feeds and the list's headers are shown by
 * the items registered for their beans.
 */
class MobileGameListItemType(context: Context) : ItemTypeProvider(context)
