/*
 * Contract shared by the fixed and scaled calculators for turning an image count and source size
 * into a displayed view size.
 */
package com.tencent.wegame.framework.moment.grid;

import android.support.annotation.NonNull;

import com.tencent.wegame.framework.moment.value.ViewSize;

/**
 * 用于计算单张图片的大小
 */
public interface SizeCalculator {

    @NonNull
    ViewSize calculate(int imgCount, int imgWidth, int imgHeight, int maxWidth, int spaceWith);
}
