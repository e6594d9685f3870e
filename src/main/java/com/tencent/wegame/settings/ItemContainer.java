/*
 * Stacks setting rows vertically. addItem gives each row the full width and its own height, so
 * rows appear top to bottom in the order they are added.
 */
package com.tencent.wegame.settings;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The column of a settings screen's rows, in the order they are added.
 */
public class ItemContainer extends LinearLayout {

    public ItemContainer(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void addItem(SettingItem item) {
        addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
