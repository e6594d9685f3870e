/*
 * Builds each kind of element that GeneralDanmakuPainter lays out: side images, badge, text,
 * underline, highlight bar, border, icon and background. Each method fills the matching builder
 * from the danmaku's style getters and from coordinates the caller computed relative to the
 * danmaku's origin. It returns the element without adding it to any list. Paints for rectangle
 * elements come from PaintUtils, keyed by the danmaku's text size and a paint type.
 */
package com.tencent.wegame.player.danmaku.element;

import com.tencent.wegame.player.danmaku.general.GeneralDanmaku;
import com.tencent.wegame.player.paint.PaintUtils;
import com.tencent.wegame.res.Drawables;

import danmaku.engine.core.lib.base.image.ImageSource;
import danmaku.engine.core.lib.base.util.DanmakuUtils;

public class ElementFactory {
    /**
     * Highlight bar height, vertical overhang and left shift, each converted from dp to pixels
     * once when the class loads.
     */
    private static final int HOT_BG_HEIGHT = DanmakuUtils.dp2px(12);
    private static final int HOT_BG_OFFSET = DanmakuUtils.dp2px(1);
    private static final int HOT_BG_PADDING = DanmakuUtils.dp2px(4);
    /**
     * Placeholder URL given to the left and right images, pointing at a bundled drawable resource.
     */
    private static final String DEFAULT_IMAGE_URL = "res:///" + Drawables.wg_logo_default_small;

    public static ImageElement createLeftImage(GeneralDanmaku danmaku, float left, float top, float width, float height, float leftImageMargin) {
        ImageElement.Builder leftImageBuilder = new ImageElement.Builder();
        ImageSource imageSource = new ImageSource.Builder()
                .setUrl(danmaku.getLeftImageUrl())
                .setPlaceholderUrl(DEFAULT_IMAGE_URL)
                .setShape(danmaku.getLeftImageShape())
                .build();
        // The margin shifts both left and top, so with margin 2 an image passed at left 10, top 0
        // lands at 12,2. The caller has already reduced the height by twice the margin.
        leftImageBuilder.setImage(imageSource)
                .setLeft(left + leftImageMargin)
                .setTop(top + leftImageMargin)
                .setWidth(width).setHeight(height);
        return leftImageBuilder.build();
    }

    public static ImageElement createRightImage(GeneralDanmaku danmaku, float left, float top, float width, float height, float leftImageMargin) {
        ImageElement.Builder rightImageBuilder = new ImageElement.Builder();
        ImageSource imageSource = new ImageSource.Builder()
                .setUrl(danmaku.getRightImageUrl())
                .setPlaceholderUrl(DEFAULT_IMAGE_URL)
                .setShape(danmaku.getRightImageShape())
                .build();
        // Only left is shifted by the padding; top stays as passed, and the caller supplies the
        // full content height.
        rightImageBuilder.setImage(imageSource)
                .setLeft(left + leftImageMargin)
                .setTop(top)
                .setWidth(width).setHeight(height);
        return rightImageBuilder.build();
    }

    public static BitmapElement createLeftBottomImage(GeneralDanmaku danmaku, ImageElement anchor) {
        BitmapElement.Builder leftBottomImageBuilder = new BitmapElement.Builder();
        // No coordinates are set here, because BitmapElement.draw positions itself from this
        // anchor.
        leftBottomImageBuilder.setAnchor(anchor);
        ImageSource imageSource = new ImageSource.Builder().setUrl(danmaku.getLeftBottomImageUrl()).build();
        leftBottomImageBuilder.setImage(imageSource);
        return (BitmapElement) leftBottomImageBuilder.build();
    }

    public static RoundRectElement createHotBackground(GeneralDanmaku danmaku, float left, float top, float textWidth, float textHeight) {

        RoundRectElement.Builder hotBgBuilder = new RoundRectElement.Builder();
        hotBgBuilder.setPaint(PaintUtils.obtainPaint(danmaku.getTextSize(), danmaku, PaintUtils.PaintType.HotBg));

        // The bar's bottom edge sits HOT_BG_OFFSET below the text bottom, and the bar extends
        // HOT_BG_HEIGHT upward. For example, with those at 2 and 24, top 4 and text height 20 give
        // a top of 4+20+2-24=2, so the bar spans 2 to 26. Its left moves back by HOT_BG_PADDING
        // while its width stays the text width.
        hotBgBuilder.setLeft(left - HOT_BG_PADDING)
                .setTop(top + textHeight + HOT_BG_OFFSET - HOT_BG_HEIGHT)
                .setWidth(textWidth)
                .setHeight(HOT_BG_HEIGHT);

        return hotBgBuilder.build();
    }

    public static TextElement createText(GeneralDanmaku danmaku, float left, float top, float width, float height) {
        TextElement.Builder textElementBuilder = new TextElement.Builder();
        // Subclass setters come before setLeft and the other base setters because those return the
        // base Builder. The text top offset is the one layoutText recorded on the danmaku.
        textElementBuilder.setStrokeEnabled(true)
                .setText(danmaku.getText())
                .setTextTop(danmaku.getTextTopModifiedValue())
                .setTextSize(danmaku.getTextSize())
                .setLeft(left)
                .setTop(top)
                .setWidth(width)
                .setHeight(height);

        return textElementBuilder.build();
    }

    public static RoundRectElement createUnderLine(GeneralDanmaku danmaku, float left, float top, float textWidth, float textHeight) {
        RoundRectElement.Builder builder = new RoundRectElement.Builder();
        builder.setPaint(PaintUtils.obtainPaint(danmaku.getTextSize(), danmaku, PaintUtils.PaintType.UnderLine));
        // Placed directly under the text box, at top plus text height.
        builder.setLeft(left)
                .setTop(top + textHeight)
                .setWidth(textWidth)
                .setHeight(danmaku.getUnderLineHeight());
        return builder.build();
    }

    public static RoundRectElement createBorder(GeneralDanmaku danmaku, float left, float top, float width, float height) {
        RoundRectElement.Builder borderBuilder = new RoundRectElement.Builder();
        borderBuilder.setPaint(PaintUtils.obtainPaint(danmaku.getTextSize(), danmaku, PaintUtils.PaintType.Border));
        // The same corner radius from the danmaku is used on both axes.
        borderBuilder.setRadiusX(danmaku.getBorderRadio()).setRadiusY(danmaku.getBorderRadio())
                .setLeft(left).setTop(top).setWidth(width).setHeight(height);
        return borderBuilder.build();
    }

    public static ImageElement createResIcon(float left, float top, float iconSize, int leftIconResId) {
        ImageElement.Builder iconBuilder = new ImageElement.Builder();
        // A square icon loaded by resource id, with no placeholder.
        ImageSource imageSource = new ImageSource.Builder().setUrl("res:///" + leftIconResId).build();
        iconBuilder.setImage(imageSource).setLeft(left).setTop(top).setWidth(iconSize).setHeight(iconSize);

        return iconBuilder.build();
    }

    public static ImageElement createBackgroundImage(GeneralDanmaku danmaku, float left, float top, float width, float height) {
        ImageElement.Builder builder = new ImageElement.Builder();
        // A corner radius of half the height makes the ends semicircular; height 28 gives radius
        // 14.
        ImageSource imageSource = new ImageSource.Builder()
                .setUrl(danmaku.getBackgroundImageUrl())
                .setShape(3)
                .setCornerRadius(height / 2)
                .build();
        builder.setImage(imageSource)
                .setLeft(left)
                .setTop(top)
                .setWidth(width)
                .setHeight(height);

        return builder.build();
    }
}
