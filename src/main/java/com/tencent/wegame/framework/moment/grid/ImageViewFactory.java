/*
 * Creates the image views used as grid cells, cropped to fill their bounds and wired to the
 * caller's click listener.
 */
package com.tencent.wegame.framework.moment.grid;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public final class ImageViewFactory {

    public static ImageView createImageView(Context context, View.OnClickListener listener) {
        ImageView img = new ImageView(context);
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        img.setOnClickListener(listener);
        return img;
    }

}
