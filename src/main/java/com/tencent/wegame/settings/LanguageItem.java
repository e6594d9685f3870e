/*
 * Extends the settings row with a radio mark placed after the title, and the mark's checked state
 * is the row's state. setChecked can also trigger the row's click handling, so a selection made in
 * code acts like a tap.
 */
package com.tencent.wegame.settings;

import android.content.Context;
import android.widget.RadioButton;

/**
 * A language row: the language's name and a mark showing whether it is the chosen one.
 */
public class LanguageItem extends SettingItem {

    private final RadioButton checkView;

    public LanguageItem(Context context) {
        super(context);
        checkView = new RadioButton(context);
        // The row takes the tap; the mark only shows the state.
        checkView.setClickable(false);
        checkView.setFocusable(false);
        addView(checkView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Marks the row chosen or not; with notify, the row's click listener is told as for a tap.
     */
    public void setChecked(boolean checked, boolean notify) {
        checkView.setChecked(checked);
        if (notify) {
            // performClick runs SettingItem's click listener, which hands the row to its
            // ItemClickListener if one is set.
            performClick();
        }
    }

    public boolean isChecked() {
        return checkView.isChecked();
    }
}
