/*
 * Holds an action bar entry's settings (id, layout params, click listener, background) and turns
 * them into a view on build. build asks the subclass for a fresh view, stores it so that subclass
 * setters can update it live, then applies the stored settings through applyAttributes, which
 * subclasses extend.
 */
package com.tencent.gpframework.actionbar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class ActionBarItem<V extends View> {

    private int viewId;

    private ViewGroup.LayoutParams layoutParams;

    private View.OnClickListener clickListener;

    private V view;

    private int backgroundRes;

    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public V getView() {
        return view;
    }

    public int getViewId() {
        return viewId;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public ViewGroup.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    protected abstract V createView(Context context);

    protected void applyAttributes(V view) {
        // An id of zero or below, and a background resource of 0, count as unset and are skipped.
        if (getViewId() > 0) {
            view.setId(getViewId());
        }

        if (getLayoutParams() != null) {
            view.setLayoutParams(getLayoutParams());
        }

        // Setting a listener also makes the view clickable.
        if (getClickListener() != null) {
            view.setClickable(true);
            view.setOnClickListener(getClickListener());
        }

        if (getBackgroundRes() != 0) {
            view.setBackgroundResource(getBackgroundRes());
        }
    }

    public final V build(Context context) {
        // Each call creates a new view and replaces the stored one; later setter calls update only
        // the newest view.
        this.view = createView(context);
        applyAttributes(view);
        return view;
    }
}
