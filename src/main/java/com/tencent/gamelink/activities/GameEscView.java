/*
 * A separate key area holding only the ESC button. It differs from the other key views only in the
 * layout resource that getLayoutId returns to BaseKeyView.
 */
package com.tencent.gamelink.activities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.gamelink.view.keyboard.BaseKeyView;

import gamelink.sdk.core.R;

/**
 * ESC 按钮单独区域
 */
public class GameEscView extends BaseKeyView {
    public GameEscView(Context context) {
        super(context);
    }

    public GameEscView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameEscView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_lol_key_esc;
    }

    @Override
    protected void onInitView(View root) {
    }
}
