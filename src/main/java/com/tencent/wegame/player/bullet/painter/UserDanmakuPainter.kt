/*
 * The danmaku engine asks accept whether this painter takes an item, then calls measure for its
 * size and draw to paint it at a position. One textPaint serves every item, so measure and draw
 * both reset it first from the window config and the item's data. measure stores the content size
 * on the item, and draw reuses that size for the frame. The text is padded by the config's
 * horizontal and vertical padding on each side.
 */
package com.tencent.wegame.player.bullet.painter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextPaint
import android.util.TypedValue
import com.tencent.wegame.videoplayer.common.danmaku.BaseDanmakuData
import danmaku.engine.core.lib.base.context.DanmakuContext
import danmaku.engine.core.lib.base.model.BaseDanmaku
import danmaku.engine.core.lib.base.painter.DanmakuPainter
import danmaku.engine.core.lib.base.render.DanmakuRenderer
import danmaku.engine.core.lib.base.util.DanmakuSize
import danmaku.engine.core.lib.base.util.DrawUtils

/**
 * Paints a danmaku the user sent himself (its data is a BaseDanmakuData with isSendBySelf) that
 * no painter added before this one took: the text in the data's colour inside a rounded frame,
 * so that the user finds his own message among the others.
 */
class UserDanmakuPainter(context: Context) : DanmakuPainter<BaseDanmaku<*, *>>() {

    private val metrics = context.resources.displayMetrics
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        // One dp of stroke, converted to pixels once at construction.
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, metrics)
        color = FRAME_COLOR
    }
    private val rect = RectF()

    override fun accept(danmaku: BaseDanmaku<*, *>): Boolean {
        // Items whose data is not a BaseDanmakuData, or was not sent by self, are left to other
        // painters.
        return (danmaku.data as? BaseDanmakuData)?.isSendBySelf == true
    }

    override fun measure(danmaku: BaseDanmaku<*, *>): DanmakuSize {
        val config = DanmakuContext.getWindowConfig()
        updateTextPaint(danmaku)
        // Example: text 200 px wide with a horizontal padding of 10 gives a content width of 220.
        val width = DrawUtils.measureText(textPaint, getText(danmaku)) + config.getHorizontalPadding() * 2
        val height = DrawUtils.getFontHeight(textPaint) + config.getVerticalPadding() * 2
        danmaku.setContentWidth(width)
        danmaku.setContentHeight(height)
        return DanmakuSize(width, height)
    }

    override fun draw(canvas: Canvas, danmaku: BaseDanmaku<*, *>, renderer: DanmakuRenderer, left: Float, top: Float) {
        val config = DanmakuContext.getWindowConfig()
        updateTextPaint(danmaku)
        // A stroke is centred on its path, so an inset of half its width keeps the whole line
        // inside the measured box.
        val inset = framePaint.strokeWidth / 2
        rect.set(left + inset, top + inset, left + danmaku.getContentWidth() - inset, top + danmaku.getContentHeight() - inset)
        // A radius of half the height makes the short ends semicircles.
        val radius = rect.height() / 2
        canvas.drawRoundRect(rect, radius, radius, framePaint)
        // Text is drawn from its baseline, and ascent is negative, so subtracting it puts the top
        // of the glyphs at the top padding.
        canvas.drawText(getText(danmaku), left + config.getHorizontalPadding(),
                top + config.getVerticalPadding() - textPaint.ascent(), textPaint)
    }

    private fun updateTextPaint(danmaku: BaseDanmaku<*, *>) {
        textPaint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                DanmakuContext.getWindowConfig().getTextSize(), metrics)
        // Non-BaseDanmakuData items are drawn in white.
        textPaint.color = (danmaku.data as? BaseDanmakuData)?.textColor ?: Color.WHITE
    }

    private fun getText(danmaku: BaseDanmaku<*, *>): String {
        // With no text, the box is padding only.
        return (danmaku.data as? BaseDanmakuData)?.msgContext ?: ""
    }

    companion object {
        private val FRAME_COLOR = Color.parseColor("#99f4c154")
    }
}
