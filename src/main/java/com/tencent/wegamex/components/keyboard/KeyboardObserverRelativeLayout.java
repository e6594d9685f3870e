/*
 * Infers the soft keyboard state from how far the layout's bottom edge moves, and can hide the
 * keyboard on touch. An invisible zero-height child pinned to the bottom is added at construction.
 * On each onLayout its top is compared with the largest and smallest tops recorded, and the layout
 * reports shown (with the difference) or hidden through the protected hooks, which forward to the
 * registered callback. While the keyboard is reported shown, the intercepting flag lets
 * onInterceptTouchEvent take the ACTION_DOWN away from children, and onTouchEvent then consumes
 * the gesture.
 */
package com.tencent.wegamex.components.keyboard;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.KeyboardUtils;

import app.res.generated.values.StyleableRes;

/**
 * Detects keyboard show/hide by tracking a hidden view aligned to the bottom of the layout
 */
public class KeyboardObserverRelativeLayout extends RelativeLayout implements KeyboardObserver {

    protected KeyboardStateCallback keyboardObserver;

    /**
     * hidden view relative to the bottom of the view
     */
    private View hiddenView;

    /**
     * Child top with the layout at full height and with the keyboard open; 0 means not yet
     * recorded.
     */
    private int maxTop;
    private int minTop;

    private boolean keyboardShown;

    private boolean touchHideEnabled;
    private boolean intercepting;

    private TouchDownListener touchDownListener;

    public KeyboardObserverRelativeLayout(Context context) {
        super(context);
        loadAttributes(null);
    }

    private void loadAttributes(AttributeSet attrs) {
        boolean enableTouch = false;
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, StyleableRes.KeyboardObserverRelativeLayout);
            enableTouch = array.getBoolean(StyleableRes.KeyboardObserverRelativeLayout_enable_touch_hide_keyboard, false);
            array.recycle();
        }
        // Runs before any custom listener can be set, so the keyboard-hiding listener is the
        // default.
        setEnableTouchHide(enableTouch);

        enableFitsSystemWindows(); // enable window inset

        hiddenView = new View(getContext());
        hiddenView.setVisibility(View.INVISIBLE);
        LayoutParams hlp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        hlp.addRule(ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        addView(hiddenView, hlp);

    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void enableFitsSystemWindows() {
        setFitsSystemWindows(true);
    }

    /**
     * Clears intercepting so that touches reach children again once the keyboard is gone.
     */
    protected void onKeyboardHidden() {
        intercepting = false;

        if (null != keyboardObserver) {
            keyboardObserver.onKeyboardHidden();
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // consume all touch events that reach this layout
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (touchHideEnabled && ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (touchDownListener != null) {
                touchDownListener.onTouchDown(this);
            }
            // Returns true only while the keyboard is reported shown, so that down event goes to
            // this layout instead of the touched child.
            return intercepting;
        }
        return super.onInterceptTouchEvent(ev);
    }

    protected void onKeyboardShown(int keyboardHeight) {
        keyboardShown = true;
        intercepting = true;

        if (null != keyboardObserver) {
            keyboardObserver.onKeyboardShown(keyboardHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // The first nonzero top becomes maxTop, and the first smaller top seen later becomes
        // minTop. E.g. tops of 1800 then 1000 give maxTop 1800, minTop 1000 and
        // onKeyboardShown(800); a return to 1800 reports hidden. Shown is reported on every layout
        // pass at minTop, not only when the top changes.
        int top = hiddenView.getTop();
        if (0 == maxTop) {
            maxTop = top;
        }

        if (0 == minTop) {
            if (top < maxTop) {
                minTop = top;
            }
        }

        if (top == minTop) {
            onKeyboardShown(maxTop - minTop);
        } else if (top == maxTop) {
            if (keyboardShown) {
                onKeyboardHidden();
            }
        }
    }

    public void setKeyboardObserver(KeyboardStateCallback keyboardObserver) {
        this.keyboardObserver = keyboardObserver;
    }

    public void setOnTouchDownListener(TouchDownListener touchDownListener) {
        this.touchDownListener = touchDownListener;
    }

    public KeyboardObserverRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
    }

    public KeyboardObserverRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(attrs);
    }

    public void setEnableTouchHide(boolean enableTouchHide) {
        touchHideEnabled = enableTouchHide;
        // Replaces the touch-down listener with the keyboard-hiding one whatever the flag is, so a
        // custom listener must be set after this call.
        setOnTouchDownListener(KeyboardUtils::hideSoftInput);
    }

    /**
     * 当需要屏蔽触摸事件，或者需要知道那个view的手指按下的时候，设置OnTouchDownLinstener回调
     */
    public interface TouchDownListener {
        void onTouchDown(View v);
    }
}
