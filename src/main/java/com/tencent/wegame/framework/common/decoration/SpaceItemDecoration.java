/*
 * Sets only the left offset of each row: edgeSpace at adapter position 0 and space for every other
 * row. So each later row is preceded by a gap of space pixels, and the last row has none after it.
 */
package com.tencent.wegame.framework.common.decoration;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing of a horizontal row list: space between neighbouring rows, and edge space before the
 * first row.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int edgeSpace;

    public SpaceItemDecoration(int space, int edgeSpace) {
        this.space = space;
        this.edgeSpace = edgeSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A row that is being removed has position NO_POSITION (-1), so it gets space.
        outRect.left = position == 0 ? edgeSpace : space;
    }
}
