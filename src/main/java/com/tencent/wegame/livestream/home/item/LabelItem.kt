/*
 * A fixed row with only a layout and no data.
 */
package com.tencent.wegame.livestream.home.item

import android.content.Context
import app.common.list.adapter.core.FeedItem
import com.tencent.wegame.livestream.R

/**
 * The label that heads the recommended lives in a list.
 */
class LabelItem(context: Context) : FeedItem(context) {

    override fun getLayoutId(): Int {
        return R.layout.layout_live_recommend_label
    }
}
