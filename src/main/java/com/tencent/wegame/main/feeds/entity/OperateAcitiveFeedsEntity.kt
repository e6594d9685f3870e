/*
 * An operation activity entry: Gson puts feed_op_activity in operateAcitiveInfo, whose cover and
 * link the base entity uses; they are "" and null when that object is absent.
 */
package com.tencent.wegame.main.feeds.entity

import android.support.annotation.Keep

import com.tencent.wegame.service.business.bean.ParentFeedsEntity

import com.google.gson.annotations.SerializedName

@Keep
class OperateAcitiveFeedsEntity : ParentFeedsEntity() {
    @SerializedName("feed_op_activity")
    var operateAcitiveInfo: OperateAcitiveInfo? = null

    override fun getCoverImage(): String {
        return operateAcitiveInfo?.contentCover ?: ""
    }

    override fun getIntentString(): String? {
        return operateAcitiveInfo?.scheme
    }
}
