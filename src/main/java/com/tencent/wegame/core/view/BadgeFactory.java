/*
 * Only creates BadgeView instances preset with a style number; the class itself cannot be
 * instantiated.
 */
package com.tencent.wegame.core.view;

import android.content.Context;

/**
 * Builds badges in the app's shapes.
 */
public final class BadgeFactory {

    /**
     * Passed unchanged to BadgeView.setStyle.
     */
    private static final int STYLE_ROUND_RECT = 4;

    private BadgeFactory() {
    }

    /**
     * A red rounded-rectangle badge, hidden until it gets a count.
     */
    public static BadgeView createRoundRect(Context context) {
        return new BadgeView(context).setStyle(STYLE_ROUND_RECT);
    }
}
