/*
 * Infers soft-keyboard show and hide events from changes in this layout's height. When the height
 * changes by more than 180 px between two layouts that both had a height, shrinking reports a show
 * with the difference as the keyboard height, and growing reports a hide. Only one listener is
 * held.
 */
package com.tencent.wegame.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.request.log.Logger;

public class KeyboardObserverRelativeLayout extends RelativeLayout {
    private KeyboardActionListener listener;
    public KeyboardObserverRelativeLayout(Context context) {
        super(context);
    }

    public KeyboardObserverRelativeLayout(Context context,
                                          AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardObserverRelativeLayout(Context context,
                                          AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // -1 marks no usable change, on a first layout or an unchanged height, and falls under the
        // threshold below.
        int keyboardHeight = -1;

        // oldh is 0 on the first layout, so the change from 0 to the full height is not taken as a
        // keyboard event.
        if(oldh != 0 && h != oldh){
            keyboardHeight = Math.abs(h - oldh);
        }

        Logger.info("KeyboardObserverRelativeLayout","keyboardHeight " + keyboardHeight);
        // Small height changes, up to 180 px, are ignored. Going from 1920 to 1100 gives 820,
        // which is reported as onKeyboardShow(820).
        if(keyboardHeight <= 180 ){
            return;
        }
        if (h > oldh) { // 键盘收起
            Logger.info("KeyboardObserverRelativeLayout","onKeyboardHide");
            if (listener != null) {
                listener.onKeyboardHide();
            }
        } else {// 键盘弹起
            Logger.info("KeyboardObserverRelativeLayout","onKeyboardShow ");
            if (listener != null) {
                listener.onKeyboardShow(keyboardHeight);
            }
        }
    }

    /**
     * 实现这个接口可以观察到虚拟键盘收起或者弹起
     *
     */
    public interface KeyboardActionListener {

        /**
         * 虚拟键盘显示
         */
        void onKeyboardShow(int keyboardHeight);

        /**
         * 虚拟键盘隐藏
         */
        void onKeyboardHide();
    }


    /**
     * 设置观察接口
     */
    public void setKeyboardActionListener(KeyboardActionListener listener) {
        // Replaces any earlier listener; passing null stops the callbacks.
        this.listener = listener;
    }

}
