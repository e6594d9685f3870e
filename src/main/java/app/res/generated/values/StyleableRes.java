/*
 * Re-exports three styleable attribute arrays and their indexes from the app's R class. An array
 * is passed to obtainStyledAttributes, and the matching index constants pick values out of the
 * resulting TypedArray.
 */
package app.res.generated.values;

import com.guide.tips.tracker.free.booster.PUBGLite.R;

/**
 * The styleable attribute arrays (and their indexes) of the wegamex components.
 */
public final class StyleableRes {
    /**
     * Each index constant is a position in the array whose name prefixes it. Using it with another
     * array reads a different attribute.
     */
    public static final int[] PointIndicator = R.styleable.PointIndicator;
    public static final int PointIndicator_focusDrawable = R.styleable.PointIndicator_focusDrawable;
    public static final int PointIndicator_unfocusDrawable = R.styleable.PointIndicator_unfocusDrawable;
    public static final int PointIndicator_indicator_margin = R.styleable.PointIndicator_indicator_margin;

    public static final int[] KeyboardObserverRelativeLayout = R.styleable.KeyboardObserverRelativeLayout;
    public static final int KeyboardObserverRelativeLayout_enable_touch_hide_keyboard =
            R.styleable.KeyboardObserverRelativeLayout_enable_touch_hide_keyboard;

    public static final int[] RatioView = R.styleable.RatioView;
    public static final int RatioView_heightWidthRatio = R.styleable.RatioView_heightWidthRatio;
    public static final int RatioView_heightFixed = R.styleable.RatioView_heightFixed;

    private StyleableRes() {
    }
}
