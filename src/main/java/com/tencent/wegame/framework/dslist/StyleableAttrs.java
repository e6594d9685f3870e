/*
 * Aliases of R's WGRefreshDelegateRecyclerView styleable array and two of its attribute indices;
 * each index constant points into that array in the attributes obtained for a view.
 */
package com.tencent.wegame.framework.dslist;

import com.guide.tips.tracker.free.booster.PUBGLite.R;

/**
 * Styleable attributes of the list views.
 */
public final class StyleableAttrs {
    public static final int[] WGRefreshDelegateRecyclerView = R.styleable.WGRefreshDelegateRecyclerView;
    public static final int WGRefreshDelegateRecyclerView_pull_down_refresh_host =
            R.styleable.WGRefreshDelegateRecyclerView_pull_down_refresh_host;
    public static final int WGRefreshDelegateRecyclerView_use_first_up_refresh_view =
            R.styleable.WGRefreshDelegateRecyclerView_use_first_up_refresh_view;

    private StyleableAttrs() {
    }
}
