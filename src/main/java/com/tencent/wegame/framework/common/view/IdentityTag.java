/*
 * Builds an identity tag in code as a horizontal row inside a FrameLayout: an image view followed
 * by a 10sp text view. bindIdentity sizes the icon, loads it from the url and sets the text. reset
 * empties both views.
 */
package com.tencent.wegame.framework.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wegame.framework.common.image.ImageLoader;

/**
 * A user's identity tag beside the name: the identity's icon at the size the identity gives (dp),
 * followed by its value text when it has one. reset() clears both.
 */
public class IdentityTag extends FrameLayout {

    private final ImageView iconView;
    private final TextView valueView;

    public IdentityTag(Context context) {
        this(context, null);
    }

    public IdentityTag(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // Centres the icon and the text vertically when their heights differ.
        row.setGravity(Gravity.CENTER_VERTICAL);
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        iconView = new ImageView(context);
        row.addView(iconView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        valueView = new TextView(context);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        row.addView(valueView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Hidden until bindIdentity receives a non-empty value.
        valueView.setVisibility(View.GONE);
    }

    /**
     * Shows the icon at url sized width x height (dp) and the value text (hidden when empty).
     * numType, the identity's number style, does not change the plain text shown here.
     */
    public void bindIdentity(int width, int height, String url, String value, int numType) {
        // The cast holds because the constructor added the icon to a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iconView.getLayoutParams();
        params.width = dp(width);
        params.height = dp(height);
        iconView.setLayoutParams(params);
        ImageLoader.with(getContext()).load(url).into(iconView);
        valueView.setText(value);
        // GONE rather than INVISIBLE, so an empty value leaves no gap after the icon.
        valueView.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
    }

    /** Clears the icon and the value. */
    public void reset() {
        iconView.setImageDrawable(null);
        valueView.setText(null);
        valueView.setVisibility(View.GONE);
    }

    private int dp(int value) {
        // Zero or negative sizes fall back to WRAP_CONTENT, the image's own size; 16 on a screen
        // of density 3 gives 48 px.
        return value <= 0 ? LayoutParams.WRAP_CONTENT
                : (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
