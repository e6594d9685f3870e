/*
 * Gives every row the same spacing through item offsets: 8dp on the left, right and bottom and
 * none on top, so neighbouring rows end up 8dp apart.
 */
package com.tencent.wegame.framework.dslist;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tencent.wegame.moment.util.ScreenUtils;

/**
 * The row decoration of a DS list: a gap of 8dp below every row, and 8dp on both sides.
 */
public class DsDecorator extends RecyclerView.ItemDecoration {
    private final int gap = ScreenUtils.dpToPx(8);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(gap, 0, gap, gap);
    }
}
