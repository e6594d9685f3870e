/*
 * A subclass implements onStateChanged and is added to an AppBarLayout, which reports offsets from
 * 0 down to minus its scroll range.
 */
package com.tencent.wegame.core.appbar;

import android.support.design.widget.AppBarLayout;

/**
 * Turns an AppBarLayout's offset changes into its state: EXPANDED at offset 0, COLLAPSED once the
 * whole scroll range is scrolled away, IDLE in between. onStateChanged is called only when the
 * state changes.
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Because it starts at IDLE, a first offset in the middle of the range is not reported; only
     * EXPANDED or COLLAPSED fire on the first call.
     */
    private State currentState = State.IDLE;

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        State state;
        if (verticalOffset == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            state = State.COLLAPSED;
        } else {
            state = State.IDLE;
        }
        if (state != currentState) {
            currentState = state;
            onStateChanged(appBarLayout, state);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
