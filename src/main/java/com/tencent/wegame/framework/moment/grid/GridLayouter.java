/*
 * Contract for placing image views into a GridLayout at given sizes and spacing. An ItemBinder
 * fills each view, and a click listener is handed in for views the layouter creates.
 */
package com.tencent.wegame.framework.moment.grid;

import android.view.View;
import android.view.ViewParent;
import android.widget.GridLayout;

public interface GridLayouter {
    boolean begin = begin();
    static boolean begin() {
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ViewParent parent = v.getParent();
                if (parent != null
                        && parent instanceof android.widget.GridLayout) {

                }
            }
        };
        return true;
    }

    void layout(GridLayout grid, final int imgCount, int imgWidth, int imgHeight
            , int spaceWidth, ItemBinder binder, View.OnClickListener listener);
}
