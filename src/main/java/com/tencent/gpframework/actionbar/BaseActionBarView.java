/*
 * Action bar frame with left, middle and right slots plus a divider, all looked up in an inflated
 * layout. Views enter a slot through addViewToContainer, which normalizes their layout params
 * before insertion. Left and middle additions append, while right additions go to the front of
 * their slot. The divider is shown or hidden on its own, and setting its color also shows it.
 */
package com.tencent.gpframework.actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import lib.core.framework.res.Ids;
import lib.core.framework.res.Layouts;
import lib.core.framework.util.ColorUtils;
import lib.core.framework.util.ViewUtils;

public class BaseActionBarView extends FrameLayout {

    private ViewGroup leftContainer;

    private ViewGroup rightContainer;

    private ViewGroup middleContainer;

    private View divider;

    public BaseActionBarView(Context context) {
        this(context, null);
    }

    public BaseActionBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseActionBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflates into this view, so the slot lookups below find the layout's children.
        LayoutInflater.from(getContext()).inflate(Layouts.base_actionbar_layout, this);
        leftContainer = (ViewGroup) findViewById(Ids.actionbar_left_container);
        rightContainer = (ViewGroup) findViewById(Ids.actionbar_right_container);
        middleContainer = (ViewGroup) findViewById(Ids.actionbar_middle_container);
        divider = findViewById(Ids.actionbar_divider);
    }


    public void addLeftView(View view) {
        // Index -1 appends after the existing children.
        addLeftView(view, -1);
    }

    public void addLeftView(View view, int index) {
        addViewToContainer(view, index, leftContainer);
    }

    public void addRightView(View view) {
        // Index 0 puts each new right view first, so the most recently added view comes before the
        // earlier ones in the right slot.
        addRightView(view, 0);
    }

    public void addRightView(View view, int index) {
        addViewToContainer(view, index, rightContainer);
    }

    public void addMiddleView(View view) {
        addMiddleView(view, -1);
    }

    public void addMiddleView(View view, int index) {
        addViewToContainer(view, index, middleContainer);
    }

    protected void addViewToContainer(View view, int index, ViewGroup container) {
        LinearLayout.LayoutParams layoutParams;
        // Existing params are copied into LinearLayout params: the MarginLayoutParams constructor
        // keeps the margins, while the plain one keeps only width and height.
        if (view.getLayoutParams() != null) {
            if (view.getLayoutParams() instanceof MarginLayoutParams) {
                layoutParams = new LinearLayout.LayoutParams((MarginLayoutParams) view.getLayoutParams());
            } else {
                layoutParams = new LinearLayout.LayoutParams(view.getLayoutParams());
            }

            // A zero size is replaced by a default: params of 0 by 0, for example, end up
            // WRAP_CONTENT wide and MATCH_PARENT tall, the same as for a view with no params at
            // all.
            if (layoutParams.width == 0) {
                layoutParams.width = LayoutParams.WRAP_CONTENT;
            }

            if (layoutParams.height == 0) {
                layoutParams.height = LayoutParams.MATCH_PARENT;
            }
        } else {
            layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        view.setLayoutParams(layoutParams);
        // The index goes to addView unchanged, so -1 appends and 0 inserts first.
        container.addView(view, index);
    }

    protected ViewGroup getLeftContainer() {
        return leftContainer;
    }

    protected ViewGroup getMiddleContainer() {
        return middleContainer;
    }

    protected ViewGroup getRightContainer() {
        return rightContainer;
    }

    public void attachView(View view) {
        ViewUtils.attach(this, view);
    }

    public void setDividerColor(int color) {
        divider.setBackgroundColor(ColorUtils.resolveColor(color));
        setDividerVisible(true);
    }

    public void setDividerVisible(boolean visible) {
        divider.setVisibility(visible ? VISIBLE : GONE);
    }

}
