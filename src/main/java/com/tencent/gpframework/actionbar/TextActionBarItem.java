/*
 * Action bar item showing centered text. Text, size and color are stored and applied in
 * applyAttributes at build, and their setters also push to a view that already exists. Padding and
 * the unit form of setTextSize act only on a built view and are not kept.
 */
package com.tencent.gpframework.actionbar;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import lib.core.framework.util.ColorUtils;

public class TextActionBarItem extends ActionBarItem<TextView> {

    private CharSequence text;

    private float textSize;

    private int textColor;

    public CharSequence getText() {
        return text;
    }

    public int getTextColor() {
        // The stored value goes through ColorUtils.resolveColor on every read, so both build and
        // setTextColor apply the resolved color.
        return ColorUtils.resolveColor(textColor);
    }

    public float getTextSize() {
        return textSize;
    }

    public void setText(CharSequence text) {
        this.text = text;
        if (getView() != null) {
            getView().setText(getText());
        }
    }

    @Override
    protected TextView createView(Context context) {
        return new TextView(context);
    }

    public void setTextSize(float size) {
        textSize = size;
        if (getView() != null) {
            // The one-argument TextView.setTextSize reads the size as scaled pixels.
            getView().setTextSize(getTextSize());
        }
    }

    public void setTextSize(int unit, float size) {
        if (getView() != null) {
            getView().setTextSize(unit, size);
        }
    }

    public void setPadding(int left, int top, int right, int bottom) {
        if (getView() != null) {
            getView().setPadding(left, top, right, bottom);
        }
    }

    public void setTextColor(int color) {
        textColor = color;

        if (getView() != null) {
            getView().setTextColor(getTextColor());
        }
    }

    @Override
    protected void applyAttributes(TextView view) {
        super.applyAttributes(view);
        if (getText() != null) {
            view.setText(getText());
        }

        // Size and color default to 0, and in that case the TextView's own values are left in
        // place.
        if (getTextSize() > 0) {
            view.setTextSize(getTextSize());
        }

        if (getTextColor() != 0) {
            view.setTextColor(getTextColor());
        }

        if (getBackgroundRes() != 0) {
            view.setBackgroundResource(getBackgroundRes());
        }

        // Gravity is always set to center, whatever the other settings are.
        view.setGravity(Gravity.CENTER);
    }
}
