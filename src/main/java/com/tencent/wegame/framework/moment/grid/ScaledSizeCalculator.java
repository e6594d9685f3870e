/*
 * Sizes feed images against a width and height limit that is fixed at build time. A single image
 * is scaled so its longer side meets that side's limit, and a square image takes the smaller limit
 * on both sides. Several images become three-per-row squares. Instances come only from
 * ScaledSizeCalculatorBuilder, whose build rejects non-positive limits.
 */
package com.tencent.wegame.framework.moment.grid;

import android.support.annotation.NonNull;

import com.tencent.wegame.moment.util.ScreenUtils;
import com.tencent.wegame.framework.moment.value.ViewSize;

/**
 * 计算按比例缩放的结果
 */
public class ScaledSizeCalculator implements SizeCalculator{

    private int limitWidth = 0;
    private int limitHeight = 0;

    @NonNull
    @Override
    public ViewSize calculate(int imgCount, int imgWidth, int imgHeight, int maxWidth, int spaceWith) {

        ViewSize size = new ViewSize(limitWidth, limitHeight);

        // With zero width, height or count, the full limit box is returned unchanged.
        if (imgWidth == 0 || imgHeight == 0 || imgCount == 0) {
            return size;
        }

        if (imgCount == 1) {
            size = fitToLimit(imgWidth, imgHeight);
        } else if (imgCount > 1) {
            // Same three-column split as in the fixed calculator: maxWidth 330 with gap 15 gives
            // 100 per side.
            int width = (int) ((maxWidth - spaceWith * 2) * 1.0f / 3);
            size.width = width;
            size.height = width;
        }
        return size;
    }

    private ScaledSizeCalculator(ScaledSizeCalculatorBuilder builder) {
        limitWidth = builder.limitWidth;
        limitHeight = builder.limitHeight;
    }

    private ViewSize fitToLimit(int w, int h) {
        float ratio = w * 1.0f / h;

        int wActual = limitWidth;
        int hActual = limitHeight;

        // A 200x100 image with limits 140x140 has ratio 2, so its width becomes 140 and its height
        // 70.
        if (ratio > 1.0f) {
            // 横图
            int[] res = scaleToLimit(w, h, limitWidth);
            wActual = res[0];
            hActual = res[1];
        } else if (ratio < 1.0f) {
            // 竖图
            int[] res = scaleToLimit(h, w, limitHeight);
            wActual = res[1];
            hActual = res[0];
        } else {
            int minSize = Math.min(limitWidth, limitHeight);

            wActual = minSize;
            hActual = minSize;
        }
        return new ViewSize(wActual, hActual);
    }

    /**
     * 按比例缩放到上限值
     */
    private int[] scaleToLimit(int currentW, int currentH, int limit) {

        int w = limit;
        // 保持宽高比
        int h = (int) ((limit * 1.0f / currentW) * currentH);
        return new int[]{w, h};
    }

    public static class ScaledSizeCalculatorBuilder {
        /**
         * Default limits are 140dp on each side until the setters change them.
         */
        private int limitWidth = ScreenUtils.dpToPx(140);
        private int limitHeight = ScreenUtils.dpToPx(140);

        public ScaledSizeCalculatorBuilder setLimitHeight(int limitHeight) {
            this.limitHeight = limitHeight;
            return this;
        }
        public ScaledSizeCalculatorBuilder setLimitWidth(int limitWidth) {
            this.limitWidth = limitWidth;
            return this;
        }

        public ScaledSizeCalculator build() {
            if (limitWidth <= 0 || limitHeight <= 0) {
                throw new RuntimeException("limit size error" + ", mLimitWidth = " + limitWidth + ", mLimitHeight = " + limitHeight);
            }
            return new ScaledSizeCalculator(this);
        }
    }
}
