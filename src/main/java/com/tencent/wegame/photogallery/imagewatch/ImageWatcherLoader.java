/*
 * Loads each viewer image through Glide at a size derived from the screen, and passes Glide's
 * failed, ready and started callbacks straight on to the viewer's LoadCallback.
 */
package com.tencent.wegame.photogallery.imagewatch;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;

import com.tencent.wegame.widgets.imagewatcher.callback.ImageLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

class ImageWatcherLoader implements ImageLoader {
    @Override
    public void load(final Context context, final Uri url, final ImageLoader.LoadCallback callback) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        int w = displayMetrics.widthPixels;
        int h = displayMetrics.heightPixels;

        // Halves both sides together until neither exceeds 2000, then cuts them by a further third
        // if either is still above 1500. Example: 1440x3200 becomes 720x1600, then 480x1066;
        // 1080x2340 becomes 540x1170 and stays there.
        while(w > 2000 || h > 2000) {
            w /= 2;
            h /= 2;
        }

        if (w > 1500 || h > 1500) {
            w = w * 2 / 3;
            h = h * 2 / 3;
        }

        // swap so that the width is the shorter side
        if (w > h) {
            // This XOR swap exchanges w and h without a temporary variable, which works because
            // they are separate variables.
            w = w^h;
            h = h^w;
            w = w^h;
        }

        // override asks Glide for the computed size instead of the image's original dimensions.
        Glide.with(context)
                .load(url)
                .override(w, h)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        callback.onLoadFailed(errorDrawable);
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        callback.onResourceReady(resource);
                    }

                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        callback.onLoadStarted(placeholder);
                    }
                });
    }
}
