/*
 * Sorts in place by the enum's natural order, which is the declaration order of the constants. A
 * null list is left alone, and the list must be modifiable.
 */
package com.tencent.wegame.share;

import java.util.Collections;
import java.util.List;

/**
 * Puts a list of share buttons in the order the dialogs show them (the declaration order of
 * MomentActionType), whatever order the caller added them in.
 */
public final class ShareButtonOrder {

    private ShareButtonOrder() {
    }

    public static void sort(List<MomentActionType> buttons) {
        if (buttons != null) {
            Collections.sort(buttons);
        }
    }
}
