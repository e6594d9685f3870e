// Stand-in for the video ad SDK (com.tencent.ads, not served): the SDK's helpers. The SDK's images are
// plain placeholders (one solid shape each, by name) unless the app's assets hold the image.
package com.tencent.ads.utility;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import java.io.InputStream;

public final class Utils {
    /** The screen's density, set by initParams. */
    public static float sDensity = 1f;
    /** The application, set by initParams. */
    public static Context CONTEXT;

    private Utils() {
    }

    public static void initParams(Context context) {
        CONTEXT = context.getApplicationContext();
        sDensity = context.getResources().getDisplayMetrics().density;
    }

    /** The image of the SDK at assetPath (e.g. "images/ad_close.png"), scaled. */
    public static Drawable drawableFromAssets(String assetPath, float scale) {
        if (CONTEXT != null) {
            try (InputStream in = CONTEXT.getAssets().open(assetPath)) {
                return new BitmapDrawable(CONTEXT.getResources(), in);
            } catch (Exception ignored) {
                // not in the app's assets: a placeholder
            }
        }
        GradientDrawable shape = new GradientDrawable();
        int size = Math.round(48 * scale);
        shape.setSize(size, size);
        if (assetPath.contains("mute")) {
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(0xFF888888);
        } else if (assetPath.contains("sound") || assetPath.contains("fullscreen") || assetPath.contains("return")) {
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(0xFFFFFFFF);
        } else if (assetPath.contains("error")) {
            shape.setColor(0xFFE0E0E0);
        } else if (assetPath.contains("line")) {
            shape.setColor(0xFFDDDDDD);
        } else {
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(0xFF333333);
        }
        return shape;
    }

    /** Pages the ads may not open: no address, or a script or local file. */
    public static boolean isIntercepted(String url) {
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        String scheme = Uri.parse(url).getScheme();
        return "javascript".equalsIgnoreCase(scheme) || "file".equalsIgnoreCase(scheme);
    }

    public static boolean isHttpUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public static String getValueFromLink(String url, String key) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            return Uri.parse(url).getQueryParameter(key);
        } catch (UnsupportedOperationException notHierarchical) {
            return null;
        }
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNumeric(String text) {
        return !TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text);
    }

    /** The Activity the view is shown in, or null. */
    public static Activity getActivity(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static void shortToast(final String text) {
        if (CONTEXT == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(CONTEXT, text, Toast.LENGTH_SHORT).show());
    }
}
