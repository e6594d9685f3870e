/*
 * Lays out a horizontal settings row in code. The title takes all the width left over by views a
 * subclass adds after it, such as LanguageItem's radio mark. Taps go to an optional
 * ItemClickListener, and a bottom divider is drawn depending on position.
 */
package com.tencent.wegame.settings;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wegame.moment.util.ScreenUtils;

/**
 * One row of a settings screen: its title, and a tap that goes to the row's click listener.
 * position is the row's place in its group (1 first, 2 in between, 3 last); a line divides it from
 * the row below unless it is the last.
 */
public class SettingItem extends LinearLayout {

    /**
     * Told when the row is tapped; the answer says whether the tap was handled.
     */
    public interface ItemClickListener {
        boolean onItemClick(SettingItem item);
    }

    public int position;

    protected final TextView titleView;
    private ItemClickListener itemClickListener;

    public SettingItem(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = ScreenUtils.dpToPx(16);
        setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Width 0 with weight 1 lets the title fill the space that later children do not take,
        // which pushes them to the right edge.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The listener's boolean answer is not used here. With no listener set, a tap
                    // does nothing.
                    itemClickListener.onItemClick(SettingItem.this);
                }
            }
        });
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    protected void dispatchDraw(android.graphics.Canvas canvas) {
        super.dispatchDraw(canvas);
        // position is never set here and starts at 0, so every row gets the divider unless a
        // caller sets 3.
        if (position != 3) {
            android.graphics.Paint paint = new android.graphics.Paint();
            paint.setColor(Color.LTGRAY);
            // A 1-pixel line along the bottom edge. It starts at the left padding, lining up with
            // the title, and runs to the right edge.
            canvas.drawRect(getPaddingLeft(), getHeight() - 1, getWidth(), getHeight(), paint);
        }
    }
}
