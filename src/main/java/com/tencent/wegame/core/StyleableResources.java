package com.tencent.wegame.core;

import com.guide.tips.tracker.free.booster.PUBGLite.R;

/**
 * Styleable attributes of the core views.
 */
public final class StyleableResources {
    public static final int[] CircleIndicator = R.styleable.CircleIndicator;
    public static final int CircleIndicator_selectDrawable = R.styleable.CircleIndicator_selectDrawable;
    public static final int CircleIndicator_unSelectDrawable = R.styleable.CircleIndicator_unSelectDrawable;

    public static final int[] FontTextView = R.styleable.FontTextView;
    public static final int FontTextView_fontName = R.styleable.FontTextView_fontName;

    public static final int[] LoadingView = R.styleable.LoadingView;
    public static final int LoadingView_loadingImage = R.styleable.LoadingView_loadingImage;

    private StyleableResources() {
    }
}
