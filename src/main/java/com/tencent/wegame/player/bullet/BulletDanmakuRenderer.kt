/*
 * Measures and draws bullet danmaku as one line of text, with text size and padding taken from the
 * window config. measure records the padded box on the model, and draw reuses one TextPaint,
 * resetting color, size and alpha per item.
 */
package com.tencent.wegame.player.bullet

import android.graphics.Canvas
import android.text.TextPaint
import com.tencent.wegame.videoplayer.common.danmaku.BaseDanmakuData
import danmaku.engine.core.lib.base.context.DanmakuContext
import danmaku.engine.core.lib.base.model.BaseDanmaku
import danmaku.engine.core.lib.base.painter.DanmakuPainter
import danmaku.engine.core.lib.base.render.DanmakuRenderer
import danmaku.engine.core.lib.base.util.DanmakuSize
import danmaku.engine.core.lib.base.util.DanmakuUtils

class BulletDanmakuRenderer : DanmakuPainter<BulletDanmakuModel>() {

    private val paint = TextPaint()

    /**
     * Matches the exact class only, so subclasses of BulletDanmakuModel are rejected.
     */
    override fun accept(danmaku: BaseDanmaku<*, *>): Boolean {
        return danmaku.javaClass == BulletDanmakuModel::class.java
    }

    override fun measure(danmaku: BulletDanmakuModel): DanmakuSize {
        val uiConfig = DanmakuContext.getWindowConfig()
        // Width is text width plus padding on both sides; height is one text line plus vertical
        // padding above and below.
        val width = DanmakuUtils.measureWidth(uiConfig.getTextSize(),
                getDanmakuText(danmaku)) + uiConfig.getHorizontalPadding() + uiConfig.getHorizontalPadding()
        val height = DanmakuUtils.getTextHeight(uiConfig.getTextSize()) + uiConfig.getVerticalPadding() * 2
        danmaku.setContentHeight(height)
        danmaku.setContentWidth(width)
        return DanmakuSize(width, height)
    }

    /**
     * Null message content becomes an empty string; other data falls back to toString.
     */
    private fun getDanmakuText(danmaku: BaseDanmaku<*, *>): String {
        val data = danmaku.data
        if (data is BaseDanmakuData) {
            return data.getMsgContext() ?: ""
        }
        return data.toString()
    }

    override fun draw(canvas: Canvas, danmaku: BulletDanmakuModel,
                       renderer: DanmakuRenderer, paddingLeft: Float,
                       paddingTop: Float) {
        val uiConfig = DanmakuContext.getWindowConfig()
        paint.color = getTextColor2(danmaku)
        paint.textSize = uiConfig.getTextSize()
        // Set after color, because setting a Paint color also replaces its alpha.
        paint.alpha = danmaku.alpha

        canvas.drawText(
                getDanmakuText(danmaku),
                paddingLeft + uiConfig.getHorizontalPadding(),
                paddingTop + uiConfig.getVerticalPadding() - paint.ascent(),
                paint
        )
    }

    private fun getTextColor2(danmaku: BaseDanmaku<*, *>): Int {
        val data = danmaku.data
        if (data is BaseDanmakuData) {
            // -0x1 is opaque white, used when no color is set.
            return data.textColor ?: -0x1
        }
        return -0x1
    }
}
