// Stand-in for the video ad SDK (com.tencent.ads, not served): the layer over the ad video under the
// ad's controls; a plain dark veil at the bottom edge so the controls stay readable.
package com.tencent.ads.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class AdShadowView extends View {
    public AdShadowView(Context context) {
        super(context);
        setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{Color.TRANSPARENT, 0x99000000}));
    }
}
