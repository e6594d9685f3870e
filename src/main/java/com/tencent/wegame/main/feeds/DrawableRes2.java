/*
 * Holds a single drawable resource id as a public constant.
 */
package com.tencent.wegame.main.feeds;

/**
 * Drawables of the feed pages.
 */
public final class DrawableRes2 {
    public static final int default_head_icon = R.drawable.default_head_icon;
}
