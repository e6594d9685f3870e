/*
 * Measures a GeneralDanmaku by laying its parts out left to right and storing the resulting
 * elements in a list on the danmaku; draw later paints that list in order at the danmaku's
 * position. measure must run before draw, because draw reads the element list and TextElement
 * reads the text layout and offsets that measure records. A running x coordinate passes through
 * the layout helpers, each of which returns the next free x. List order is paint order: elements
 * inserted at index 0 sit behind, and those appended last sit in front.
 */
package com.tencent.wegame.player.danmaku.general;

import android.graphics.Canvas;
import android.text.Layout;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.tencent.wegame.player.danmaku.element.BitmapElement;
import com.tencent.wegame.player.danmaku.element.DanmakuElement;
import com.tencent.wegame.player.danmaku.element.ElementFactory;
import com.tencent.wegame.player.danmaku.element.ImageElement;
import com.tencent.wegame.player.paint.PaintUtils;

import danmaku.engine.core.lib.base.model.BaseDanmaku;
import danmaku.engine.core.lib.base.painter.DanmakuPainter;
import danmaku.engine.core.lib.base.render.DanmakuRenderer;
import danmaku.engine.core.lib.base.util.DanmakuSize;
import danmaku.engine.core.lib.base.util.DrawUtils;
import danmaku.engine.core.lib.base.util.DanmakuUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用弹幕绘制器
 */
public class GeneralDanmakuPainter extends DanmakuPainter<GeneralDanmaku> {

    @Override
    public boolean accept(BaseDanmaku danmaku) {
        // Requires an exact class match, so subclasses of GeneralDanmaku are not accepted by this
        // painter.
        return danmaku.getClass().equals(GeneralDanmaku.class);
    }

    @Override
    public DanmakuSize measure(GeneralDanmaku danmaku) {

        List<DanmakuElement> elements = new ArrayList<DanmakuElement>();
        TextPaint textPaint = (TextPaint) PaintUtils.obtainPaint(danmaku.getTextSize(), danmaku, selectPaintStyle(danmaku));
        // The height is one text line plus border and vertical padding on both sides. For example,
        // border 1, font height 20 and padding 3 give 2+20+6=28.
        float contentHeight = danmaku.getBorderWidth() * 2 + DrawUtils.getFontHeight(textPaint) + danmaku.getPaddingVertical() * 2;
        float elementTop = danmaku.getPaddingVertical();
        float elementLeft = danmaku.getPaddingLeft() + danmaku.getBorderWidth();

        // 1. 左@数图片
        if (!TextUtils.isEmpty(danmaku.getLeftImageUrl())) {
            elementLeft = layoutLeftImage(danmaku, elements, contentHeight, elementLeft);
        }

        // 2. icon
        if (danmaku.getLeftIconResId() > 0) {
            // The icon is ten-thirteenths of the font height, so font height 26 gives a 20-pixel
            // square.
            float iconSize = 10 * DrawUtils.getFontHeight(textPaint) / 13;
            elementLeft = layoutIcon(elements, iconSize, elementTop, elementLeft, danmaku.getLeftIconResId());
        }

        // 3. text
        CharSequence text = danmaku.getText();
        if (!TextUtils.isEmpty(text)) {
            elementLeft = layoutText(danmaku, textPaint, elements, DrawUtils.getFontHeight(textPaint), elementTop, elementLeft, text);
        }

        // 4. 最右边的图片
        if (!TextUtils.isEmpty(danmaku.getRightImageUrl())) {
            elementLeft = layoutRightImage(danmaku, elements, contentHeight, elementLeft);
        }

        float elementWidth = elementLeft + danmaku.getPaddingRight();
        // 5.设置边框
        if (danmaku.getBorderWidth() > 0) {
            // Appended after every content element, so the border spans the whole box from 0,0 and
            // paints over the content.
            addBorder(danmaku, elements, contentHeight, elementWidth);
        }


        // 最后设置背景图片
        if(!TextUtils.isEmpty(danmaku.getBackgroundImageUrl())) {
            // Inserted at index 0, so it paints beneath every other element, including a highlight
            // bar.
            addBackground(danmaku, elements, contentHeight, elementWidth);
        }

        danmaku.setContentWidth(elementWidth);
        danmaku.setContentHeight(contentHeight);
        danmaku.setElementList(elements);

        return new DanmakuSize(elementWidth, contentHeight);
    }

    private void addBorder(GeneralDanmaku danmaku, List<DanmakuElement> elements, float height, float width) {
        DanmakuElement border = ElementFactory.createBorder(danmaku, 0, 0, width, height);
        elements.add(border);
    }

    private PaintUtils.PaintType selectPaintStyle(GeneralDanmaku danmaku) {
        // Must match the branch in layoutText: spanned text or quick-draw mode gets the
        // StaticLayout paint, and other text gets the normal paint.
        if (!(danmaku.getText() instanceof SpannableString) && !danmaku.isQuickDrawEnable()) {
            return PaintUtils.PaintType.Normal;
        }
        return PaintUtils.PaintType.StaticLayout;
    }

    private float layoutIcon(List<DanmakuElement> elements, float iconSize, float iconTop, float iconLeft, int resId) {

        ImageElement icon = ElementFactory.createResIcon(iconLeft, iconTop, iconSize, resId);
        elements.add(icon);
        iconLeft += (iconSize + DanmakuUtils.dp2px(5));

        return iconLeft;
    }

    private float layoutText(GeneralDanmaku danmaku, TextPaint textPaint, List<DanmakuElement> elements, float textHeight, float textTop, float textLeft, CharSequence text) {

        float textWidth;

        if (text instanceof SpannableString || danmaku.isQuickDrawEnable()) {
            // 通过StaticLayout测量文本
            StaticLayout staticLayout = new StaticLayout(
                    text,
                    textPaint,
                    Integer.MAX_VALUE,
                    Layout.Alignment.ALIGN_NORMAL,
                    1f,
                    0f,
                    false);

            danmaku.setTextLayout(staticLayout);
            textWidth = staticLayout.getLineWidth(0);
            danmaku.setTextWidth(textWidth);
            textHeight = staticLayout.getHeight();
            danmaku.setTextHeight(textHeight);
            // The layout draws from its top, so no baseline offset is needed.
            danmaku.setTextTopModifiedValue(0);

        } else {

            // 测量文本
            textWidth = DrawUtils.measureText(textPaint, text.toString());
            danmaku.setTextWidth(textWidth);
            danmaku.setTextHeight(textHeight);

            // Ascent is negative, so this positive value moves the drawText baseline down from the
            // box top.
            float textTopModifiedValue = -textPaint.ascent();
            danmaku.setTextTopModifiedValue(textTopModifiedValue);
        }

        // 放置文本位置
        DanmakuElement textElement = ElementFactory.createText(danmaku, textLeft, textTop, textWidth, danmaku.getTextHeight());
        elements.add(textElement);


        // The highlight bar and underline are mutually exclusive, and the bar appears only when
        // there is no background image. Inserting it at index 0 puts it behind the text and every
        // earlier part.
        if (danmaku.isHot() && TextUtils.isEmpty(danmaku.getBackgroundImageUrl())) {
            DanmakuElement hotBg = ElementFactory.createHotBackground(danmaku, textLeft, textTop, textWidth, danmaku.getTextHeight());
            elements.add(0, hotBg);
        } else if (danmaku.getUnderLineHeight() > 0) {

            DanmakuElement underLine = ElementFactory.createUnderLine(danmaku, textLeft, textTop, textWidth, danmaku.getTextHeight());
            elements.add(underLine);
        }

        textLeft += textWidth;

        return textLeft;
    }

    private float layoutLeftImage(GeneralDanmaku danmaku, List<DanmakuElement> elements, float height, float elementLeft) {
        float leftImageMargin = danmaku.getLeftImageMargin();
        // The image is inset by the margin at top and bottom. For example, content height 28 and
        // margin 2 give height 24, and ratio 1.5 then gives width 36.
        height -= (2 * leftImageMargin);
        float width = height * danmaku.getLeftImageRatio();

        ImageElement leftImage = ElementFactory.createLeftImage(danmaku, elementLeft, 0f, width, height, leftImageMargin);

        elements.add(leftImage);

        if (!TextUtils.isEmpty(danmaku.getLeftBottomImageUrl())) {
            // Appended right after its anchor image, so the badge paints over it.
            BitmapElement elementLeftBottomElement = ElementFactory.createLeftBottomImage(danmaku, leftImage);
            elements.add(elementLeftBottomElement);
        }

        // 记录elementLeft
        elementLeft += width + (2 * leftImageMargin) + danmaku.getLeftImagePadding();

        // The advance covers the image width, the margin on both sides and the left-image padding.
        // With the numbers above and padding 4, elementLeft grows by 36+4+4=44.
        return elementLeft;
    }

    private float layoutRightImage(GeneralDanmaku danmaku, List<DanmakuElement> elements, float height, float elementLeft) {
        float rightImageLeftPadding = danmaku.getRightImageLeftPadding();
        // Uses the full content height with no inset, so the width is content height times the
        // ratio.
        float width = height * danmaku.getRightImageRatio();

        DanmakuElement rightImage = ElementFactory.createRightImage(danmaku, elementLeft, 0f, width, height, rightImageLeftPadding);
        elements.add(rightImage);

        // 记录elementLeft
        elementLeft = elementLeft + width + danmaku.getRightImageLeftPadding() + danmaku.getRightImageRightPadding();

        // The advance adds padding on both sides, although only the left padding shifts the image
        // itself.
        return elementLeft;
    }

    private void addBackground(GeneralDanmaku danmaku, List<DanmakuElement> elements, float height, float width) {
        DanmakuElement backgroundImage = ElementFactory.createBackgroundImage(danmaku, 0, 0, width, height);
        elements.add(0, backgroundImage);
    }

    @Override
    public void draw(Canvas canvas, GeneralDanmaku danmaku, DanmakuRenderer renderer, float left, float top) {

        List<DanmakuElement> elementList = danmaku.getElementList();

        for (DanmakuElement element : elementList) {
            element.draw(canvas, danmaku, renderer, left, top);
        }
    }
}
