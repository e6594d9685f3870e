/*
 * A placeholder keyboard area whose layout is the resource returned by getLayoutId. It relies
 * entirely on BaseKeyView and adds no setup of its own after the layout is in place.
 */
package com.tencent.gamelink.activities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.gamelink.view.keyboard.BaseKeyView;

import gamelink.sdk.core.R;

/**
 * 放游戏键盘区域屏
 */
public class GameControlView extends BaseKeyView {
    public GameControlView(Context context) {
        super(context);
    }

    public GameControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_lol_key;
    }

    @Override
    protected void onInitView(View root) {
    }
}
