/*
 * Holds the function-key keyboard. Like the other BaseKeyView subclasses in this package, it only
 * chooses a layout resource and leaves the view setup hook empty.
 */
package com.tencent.gamelink.activities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.gamelink.view.keyboard.BaseKeyView;

import gamelink.sdk.core.R;

/**
 * 放置功能键盘
 */
public class GameKeyboardView extends BaseKeyView {
    public GameKeyboardView(Context context) {
        super(context);
    }

    public GameKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_game_keyboard;
    }

    @Override
    protected void onInitView(View root) {
    }
}
