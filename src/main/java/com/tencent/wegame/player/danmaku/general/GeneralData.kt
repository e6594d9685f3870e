/*
 * Holds the data for one general-style danmaku item. It adds ids, images, padding, border and
 * colour fields to the base data. A secondary constructor copies only the text colour, the message
 * and the sender flag from a base item. textStr, isGuideDanmaku and isHot are worked out from
 * these fields.
 */
package com.tencent.wegame.player.danmaku.general

import android.support.annotation.Keep
import com.tencent.wegame.videoplayer.common.danmaku.BaseDanmakuData

@Keep
class GeneralData() : BaseDanmakuData() {
    constructor(baseDanmakuData: BaseDanmakuData) : this() {
        this.setTextColor(baseDanmakuData.textColor)
        this.msgContext = baseDanmakuData.msgContext
        this.isSendBySelf = baseDanmakuData.isSendBySelf
    }

    val textStr: String
        get() {
            // A null message gives an empty string instead of "null".
            return msgContext?.toString() ?: ""
        }

    val isGuideDanmaku: Boolean
        get() = danmakuId == 0L && targetId == 0L

    var danmakuId = 0L
    var targetId = 0L
    var supportConfigId: String? = null
    var paddingLeft = 0
    var paddingRight = 0
    var leftImageUrl: String? = null
    var leftIconResId = 0
    var backgroundImageUrl: String? = null
    var rightImageUrl: String? = null
    var leftImageMargin = 0
    var leftBottomImageUrl: String? = null
    var leftImageShape = 0
    var rightImageShape = 0
    var leftImagePadding = 0
    var hotType = 0         // 0代表普通弹幕，非0代表热点弹幕
    var leftImageRatio = 1.0f

    var borderWidth = 0
    var borderColor = 0
    var dwTimePoint = 0
    var colorInfo: DanmakuColorInfo? = null

    override fun hashCode(): Int {
        // The id is cut to its low 32 bits, so ids that differ by a multiple of 2^32 get the same
        // hash.
        return danmakuId.toInt()
    }

    val isHot: Boolean
        get() = hotType != 0   // 0正常弹幕，非0热点弹幕

    override fun toString(): String {
        return "GeneralData{" +
                "mId='" + danmakuId + '\''.toString() +
                "mText='" + msgContext + '\''.toString() +
                "mColorInfo='" + (if (colorInfo != null) colorInfo!!.colorJsonInfo else "") + '\''.toString() +
                '}'.toString()
    }
}
