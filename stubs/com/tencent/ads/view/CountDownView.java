// Stand-in for the video ad SDK (com.tencent.ads, not served): the ad's count-down (seconds left) and its
// skip tip, at the top of the ad. Values may be posted from any thread.
package com.tencent.ads.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CountDownView extends LinearLayout {
    private final TextView countDown;
    private final TextView skipTip;
    private final TextView warnerTip;
    private final TextView trueViewCountDown;

    public CountDownView(Context context, boolean isMiniView, boolean isTVApp, boolean isFullScreen,
                         boolean isSpecialVideo, boolean isWarnerVideo, boolean isHBOVideo,
                         boolean isTrueView, boolean showSkipTip) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        warnerTip = label(context, isWarnerVideo ? AdView.WARNER_TOAST : AdView.HBO_TOAST);
        warnerTip.setVisibility(isSpecialVideo ? VISIBLE : GONE);
        trueViewCountDown = label(context, "");
        trueViewCountDown.setVisibility(isTrueView ? VISIBLE : GONE);
        countDown = label(context, "");
        skipTip = label(context, "跳过广告");
        skipTip.setVisibility(showSkipTip ? VISIBLE : GONE);
        addView(warnerTip);
        addView(trueViewCountDown);
        addView(countDown);
        addView(skipTip);
    }

    private static TextView label(Context context, String text) {
        TextView label = new TextView(context);
        label.setText(text);
        label.setTextColor(Color.WHITE);
        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        label.setPadding(16, 6, 16, 6);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0x99000000);
        background.setCornerRadius(24);
        label.setBackground(background);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = 8;
        label.setLayoutParams(params);
        return label;
    }

    /** Seconds left of the ads that count down. */
    public void postSetCountDownValue(final int seconds) {
        post(() -> countDown.setText(String.valueOf(seconds)));
    }

    /** Seconds until a trueview ad may be skipped. */
    public void postSetTrueViewCountDownValue(final int seconds) {
        post(() -> trueViewCountDown.setText(seconds > 0 ? seconds + "秒后可跳过" : ""));
    }

    /** The sponsor ("WK") ads do not count down: the count-down is hidden. */
    public void hideCountDownForWK(boolean firstItemIsSponsor) {
        countDown.setVisibility(GONE);
    }

    /** Whether the view shows its expanded notice; it has none. */
    public boolean isExpanded() {
        return false;
    }

    public void setSkipTipOnClickListener(View.OnClickListener listener) {
        skipTip.setOnClickListener(listener);
    }

    public void setWarnerOnClickListener(View.OnClickListener listener) {
        warnerTip.setOnClickListener(listener);
    }
}
