/*
 * Each call builds a new touch listener that hands events to SpanClickDispatcher when it is
 * attached to a TextView; on any other view it returns false, so the event goes on to the view's
 * default handling.
 */
package com.tencent.wegame.framework.moment.span;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The touch listener that makes the clickable spans of a feed text view clickable.
 */
public final class SpanTouchListeners {

    private SpanTouchListeners() {
    }

    public static View.OnTouchListener create() {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return v instanceof TextView && SpanClickDispatcher.dispatch((TextView) v, event);
            }
        };
    }
}
