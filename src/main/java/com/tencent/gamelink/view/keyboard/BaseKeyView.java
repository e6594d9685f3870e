/*
 * Builds a key panel by inflating a subclass's layout and wiring every key-tagged view in it to
 * GameLinkProxy. The constructor runs getLayoutId(), then bindKeys() over the whole tree, then
 * onInitView(), all before the subclass's own constructor body runs, so those two overrides must
 * not rely on the subclass's fields.
 */
package com.tencent.gamelink.view.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.gamelink.gamelinkproxy.GameLinkProxy;

/**
 * A panel of on-screen keys over the game's stream. It holds the layout getLayoutId() names; each
 * view of it whose tag is a key code (KeyEvent.KEYCODE_*) is a key: pressing it sends the key's
 * down to the game through the GameLink SDK, releasing it the key's up.
 */
public abstract class BaseKeyView extends FrameLayout {

    public BaseKeyView(Context context) {
        this(context, null);
    }

    public BaseKeyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseKeyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with attachToRoot false so the root keeps the layout params from its XML, then
        // added as the only child.
        View root = LayoutInflater.from(context).inflate(getLayoutId(), this, false);
        addView(root);
        bindKeys(root);
        onInitView(root);
    }

    protected abstract int getLayoutId();

    protected abstract void onInitView(View root);

    private void bindKeys(View view) {
        Object tag = view.getTag();
        // Only an all-digit string tag counts as a key, e.g. "62"; a tag such as "A", an empty
        // string or a non-string tag leaves the view unbound.
        if (tag instanceof String && ((String) tag).matches("\\d+")) {
            final int keyCode = Integer.parseInt((String) tag);
            // Every action returns true so the view keeps the whole gesture; sliding off the key
            // does not release it, only ACTION_UP or ACTION_CANCEL does.
            view.setOnTouchListener((v, event) -> {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setPressed(true);
                        GameLinkProxy.getInstance().sendKeyEvent(keyCode, true);
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.setPressed(false);
                        GameLinkProxy.getInstance().sendKeyEvent(keyCode, false);
                        return true;
                    default:
                        return true;
                }
            });
        }
        // Recurses into groups even when the group is itself a key, so keys nested inside a key
        // are bound too.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                bindKeys(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
