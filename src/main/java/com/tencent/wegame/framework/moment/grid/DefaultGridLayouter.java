/*
 * Lays out up to three equally sized images in one grid row. Existing ImageView children are
 * reused, and new ones come from ImageViewFactory when there are too few. Each shown slot gets the
 * given width and height, a left margin of spaceWidth except in the first column, and is passed to
 * the ItemBinder with its index. Children beyond imgCount are hidden and their images cleared.
 */
package com.tencent.wegame.framework.moment.grid;

import android.content.Context;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;

public class DefaultGridLayouter implements GridLayouter {

    @Override
    public void layout(GridLayout grid, final int imgCount, int imgWidth, int imgHeight, int spaceWidth, ItemBinder binder, View.OnClickListener listener) {

        Context context = grid.getContext();
        grid.setRowCount(1);
        grid.setColumnCount(3);

        int children = grid.getChildCount();
        // Only three slots are walked, so images past the third are never shown, even when
        // imgCount is larger.
        for (int i = 0; i < 3; i++) {

            if (i < imgCount && i < children) {
                // 更新宽高并绑定
                ImageView img = (ImageView) grid.getChildAt(i);

                // Existing children must be ImageViews carrying GridLayout params, as these casts
                // assume; views created below satisfy that.
                GridLayout.LayoutParams params = (GridLayout.LayoutParams) img.getLayoutParams();
                params.width = imgWidth;
                params.height = imgHeight;
                // Column 0 gets no margin so the row starts flush; for example, spaceWidth 8 gives
                // margins 0, 8, 8.
                params.leftMargin = i % 3 == 0 ? 0 : spaceWidth;

                img.setLayoutParams(params);
                img.setVisibility(View.VISIBLE);
                binder.bind(img, i);

            } else if (i < imgCount && i >= children) {
                // 当前View个数不够， 新增

                ImageView img = ImageViewFactory.createImageView(context, listener);
                grid.addView(img);

                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                params.width = imgWidth;
                params.height = imgHeight;
                params.leftMargin = i % 3 == 0 ? 0 : spaceWidth;
                img.setLayoutParams(params);

                binder.bind(img, i);

            } else if (i >= imgCount && i < children) {
                // 隐藏不使用的View
                ImageView img = (ImageView) grid.getChildAt(i);
                // GONE rather than INVISIBLE, so an unused slot takes no width in the row.
                img.setVisibility(View.GONE);
                img.setImageResource(0);
            }
        }
    }
}
