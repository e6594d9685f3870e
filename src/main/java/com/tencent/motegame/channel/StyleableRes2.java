/*
 * Android's generated styleable pair: the int array is TipsTextView's attribute set, and the int
 * is tipsContent's index within that array.
 */
package com.tencent.motegame.channel;

/**
 * Styleable attributes of the Mote views.
 */
public final class StyleableRes2 {
    public static final int[] TipsTextView = R.styleable.TipsTextView;
    public static final int TipsTextView_tipsContent = R.styleable.TipsTextView_tipsContent;

    private StyleableRes2() {
    }
}
