/*
 * Builds a GeneralData from the danmaku, then in an apply block copies uid and mustShow. Only for
 * LeftImageDanmakuData it also copies the left icon URL and resource id, and sets a fixed 3dp
 * margin and padding.
 */
package ext.lib.game.convert

import android.content.Context
import com.tencent.wegame.moment.util.ScreenUtils
import com.tencent.wegame.player.danmaku.general.GeneralData
import com.tencent.wegame.videoplayer.common.danmaku.BaseDanmakuData
import com.tencent.wegame.videoplayer.common.danmaku.LeftImageDanmakuData

/**
 * Turns a game danmaku (type 103, e.g. a message shown with the sender's identity) into the
 * general danmaku data the player draws.
 */
object GameDanmakuConverter {

    /**
     * Text, colour, sender and uid are kept; a danmaku with an avatar keeps it and its team icon
     * on the left. Null when there is no text to show.
     */
    @JvmStatic
    fun convert(context: Context?, danmakuData: BaseDanmakuData): GeneralData? {
        // Null or empty text returns null, so callers must skip this danmaku instead of drawing
        // it.
        if (danmakuData.msgContext.isNullOrEmpty()) {
            return null
        }
        return GeneralData(danmakuData).apply {
            uid = danmakuData.uid
            mustShow = danmakuData.mustShow
            if (danmakuData is LeftImageDanmakuData) {
                leftImageUrl = danmakuData.leftIconUrl
                // leftIconRes may be null, and 0 is stored in that case.
                leftIconResId = danmakuData.leftIconRes ?: 0
                // Converts 3dp with the given context, which is nullable here.
                leftImageMargin = ScreenUtils.dpToPx(context, 3f)
                leftImagePadding = ScreenUtils.dpToPx(context, 3f)
                leftImageShape = 1
            }
        }
    }
}
