/*
 * A LinearLayout built only from code with no XML attributes, so its whole look comes from the
 * style behind the attribute passed to the constructor.
 */
package com.tencent.wegame.widgets.viewpager;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The row that holds the tabs of SimpleTabPageIndicator: a LinearLayout whose look (dividers,
 * padding, ...) comes from the theme attribute given as its default style.
 */
public class IcsLinearLayout extends LinearLayout {

    public IcsLinearLayout(Context context, int defStyleAttr) {
        super(context, null, defStyleAttr);
    }
}
