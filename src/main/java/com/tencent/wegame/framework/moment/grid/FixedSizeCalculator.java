/*
 * Computes the displayed size of feed images. No images or a zero source size gives a default
 * square. A single image fills maxWidth, with its height scaled by aspect ratio and clamped.
 * Several images become three equal squares separated by two gaps. Every call first checks
 * maxWidth against the dp-based constants.
 */
package com.tencent.wegame.framework.moment.grid;

import android.support.annotation.NonNull;

import com.tencent.wegame.moment.util.ScreenUtils;
import com.tencent.wegame.framework.moment.value.ViewSize;

public class FixedSizeCalculator implements SizeCalculator {

    private static final int defaultSize = ScreenUtils.dpToPx(117f);

    private static final int minSize = ScreenUtils.dpToPx(120f);
    private static final int maxWidth = ScreenUtils.dpToPx(208f);
    private static final int minWidth = ScreenUtils.dpToPx(101f);
    private static final int minHeight = ScreenUtils.dpToPx(103f);
    private static final int maxHeight = ScreenUtils.dpToPx(180f);

    public FixedSizeCalculator() {

    }

    @NonNull
    @Override
    public ViewSize calculate(int imgCount, int width, int height, int maxWidth, int spaceWith) {

        // Throws a RuntimeException when maxWidth is below the 208dp constant, so callers must
        // pass at least that width.
        validate(maxWidth);

        int size = defaultSize;
        ViewSize viewSize = new ViewSize(size, size);
        if (width == 0 || height == 0 || imgCount == 0) {
            return viewSize;
        }

        if (imgCount == 1) {
            viewSize = scaleByRatio(width, height, maxWidth);
        } else if (imgCount > 1) {

            // Three columns and two gaps: maxWidth 330 with spaceWith 15 gives (330 - 30) / 3 =
            // 100 per side.
            size = (int) ((maxWidth - spaceWith * 2) * 1.0f / 3);
            viewSize.width = size;
            viewSize.height = size;
        }
        return viewSize;
    }

    private ViewSize scaleByRatio(int width, int height, int maxWidth) {
        // 高度限制在宽度的一半到一倍半之间
        int minH = maxWidth / 2;
        int maxH = minH * 3;

        // At maxWidth 400, a 1000x100 image gives h = 0.1 * 400 = 40, which is raised to minH 200;
        // a 100x1000 image gives 4000, which is lowered to maxH 600.
        int h = (int) ((height * 1.0f / width) * maxWidth);

        if (h < minH) {
            h = minH;
        } else if (h > maxH) {
            h = maxH;
        }

        return new ViewSize(maxWidth, h);
    }

    private void validate(int maxWidth) {

        if (maxWidth < FixedSizeCalculator.maxWidth
                || maxWidth < minWidth
                || maxWidth < defaultSize) {
            throw new RuntimeException("maxWidth invalidate");
        }
        if (FixedSizeCalculator.maxWidth <= minSize
                || FixedSizeCalculator.maxHeight <= minHeight) {
            throw new RuntimeException("max or min size invalidate");
        }

    }
}
