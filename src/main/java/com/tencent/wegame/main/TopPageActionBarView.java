/*
 * An action bar for top-level pages: black background, grey divider shown, and a white 18-size
 * title in the middle slot, whose text setTitleText replaces.
 */
package com.tencent.wegame.main;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.gpframework.actionbar.CommonActionBarView;
import com.tencent.gpframework.actionbar.TextActionBarItem;

import lib.common.base.util.PopupLocator;

public class TopPageActionBarView extends CommonActionBarView {
    static {
        // Runs once when the class loads, before any instance is created.
        PopupLocator.init(28);
    }

    private TextView titleView;

    public TopPageActionBarView(Context context) {
        super(context);
        initView();
    }

    public TopPageActionBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TopPageActionBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Every constructor calls this, so titleView is set before setTitleText can be called.
     */
    private void initView() {
        setBackgroundColor(0xFF000000);
        setDividerColor(0xFF888888);
        setDividerVisible(true);

        TextActionBarItem item1 = new TextActionBarItem();
        item1.setTextColor(0xFFFFFFFF);
        item1.setTextSize(18.0F);
        titleView = addMiddleItem(item1);
        titleView.setPadding(5, 0, 5, 0);
    }

    public void setTitleText(CharSequence text) {
        titleView.setText(text);
    }

}
