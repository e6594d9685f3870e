/*
 * Action bar that accepts ActionBarItem objects. Each add method builds the item's view with this
 * bar's context, places it in the matching slot and returns the built view, so callers keep a
 * typed reference to it. Right items go first in their slot.
 */
package com.tencent.gpframework.actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CommonActionBarView extends BaseActionBarView {

    public CommonActionBarView(Context context) {
        this(context, null);
    }

    public CommonActionBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonActionBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public <V extends View> V addLeftItem(ActionBarItem<V> view) {
        V v = view.build(getContext());
        addLeftView(v);
        return v;
    }

    public <V extends View> V addMiddleItem(ActionBarItem<V> view) {
        V v = view.build(getContext());
        addMiddleView(v);
        return v;
    }

    public <V extends View> V addRightItem(ActionBarItem<V> view) {
        V v = view.build(getContext());
        addRightView(v);
        return v;
    }
}
