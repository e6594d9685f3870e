/*
 * Exposes three dimension resource ids as public constants, so other code can refer to them
 * through this one class.
 */
package com.tencent.wegame.main.feeds;

/**
 * Dimensions of the home page's game strip; the values are the app's resource ids.
 */
public final class DimenRes2 {
    public static final int recommend_container_expand = R.dimen.recommend_container_expand;
    public static final int recommend_game_left = R.dimen.recommend_game_left;
    public static final int recommend_game_space = R.dimen.recommend_game_space;
}
