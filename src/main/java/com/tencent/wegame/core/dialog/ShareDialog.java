/*
 * Builds the whole sheet in the constructor: one TextView row per ShareItem, in array order,
 * inside a vertical LinearLayout, then pins the window to the bottom at full width. Each row's
 * click listener closes the sheet first and then passes its own item to the listener, which may be
 * null. A row for a disabled item is a disabled view, so taps on it are not delivered as clicks
 * and never reach the listener.
 */
package com.tencent.wegame.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A bottom sheet of share actions, one row per item (its icon and title); a tap on an enabled
 * item closes the sheet and tells the listener which item it was.
 */
public class ShareDialog extends Dialog {

    /**
     * Told which item was chosen; a listener reacts only to what it overrides.
     */
    public interface OnActionListener {
        default void onAction(ShareItem item) {
        }
    }

    /**
     * One share action: its title, icon (0 for none) and whether it can be chosen.
     */
    public static class ShareItem {
        public final String title;
        public final int iconRes;
        public final boolean enabled;

        public ShareItem(String title, int iconRes, boolean enabled) {
            this.title = title;
            this.iconRes = iconRes;
            this.enabled = enabled;
        }
    }

    public ShareDialog(Context context, ShareItem[] items, final OnActionListener listener) {
        super(context);
        // Must come before setContentView, because Android refuses window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Converts 16 dp to pixels for this screen, for example 32 px at density 2.0. The value is
        // used on all four sides of each row and as the gap between icon and title.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        for (final ShareItem item : items) {
            TextView row = new TextView(context);
            row.setText(item.title);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            row.setCompoundDrawablePadding(padding);
            // An iconRes of 0 leaves the row with no drawable. Any other value is drawn left of
            // the title at the drawable's own size.
            if (item.iconRes != 0) {
                row.setCompoundDrawablesWithIntrinsicBounds(item.iconRes, 0, 0, 0);
            }
            row.setEnabled(item.enabled);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet is dismissed before the listener runs, so it is already closing
                    // when the chosen action starts.
                    dismiss();
                    if (listener != null) {
                        listener.onAction(item);
                    }
                }
            });
            content.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(content);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
