// Stand-in for the danmaku engine the player draws its bullet comments with (not served): what painters draw with.
// It hands out the images of danmaku elements: "res:///<id>" from the app's resources, "color://#AARRGGBB" as a
// plain colour (rounded for round-rect shapes), anything else through the app's image loader, with the
// placeholder shown until the image arrives.
package danmaku.engine.core.lib.base.render;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import danmaku.engine.core.lib.base.context.DanmakuContext;
import danmaku.engine.core.lib.base.context.DanmakuLog;
import danmaku.engine.core.lib.base.context.IDanmakuImageLoader;
import danmaku.engine.core.lib.base.image.ImageSource;
import danmaku.engine.core.lib.base.model.BaseDanmaku;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DanmakuRenderer {

    private static final String TAG = "DanmakuRenderer";
    private static final String RES_PREFIX = "res:///";
    private static final String COLOR_PREFIX = "color://";

    private final Context appContext;
    private final DanmakuContext danmakuContext;
    private final Map<String, Drawable> images = new HashMap<>();
    private final Map<String, List<BaseDanmaku<?, ?>>> loading = new HashMap<>();

    public DanmakuRenderer(Context appContext, DanmakuContext danmakuContext) {
        this.appContext = appContext;
        this.danmakuContext = danmakuContext;
    }

    public DanmakuContext getDanmakuContext() {
        return danmakuContext;
    }

    /**
     * The image to draw now for this source: the loaded one, else its placeholder (or null)
     * while it loads. The danmaku is redrawn once the image is there.
     */
    public Drawable getDrawable(BaseDanmaku<?, ?> danmaku, ImageSource source) {
        if (source == null || source.getImageUrl() == null || source.getImageUrl().isEmpty()) {
            return null;
        }
        String key = source.getImageUrl() + "#" + source.getShape() + "#" + source.getCornerRadius();
        synchronized (images) {
            Drawable drawable = images.get(key);
            if (drawable != null) {
                return drawable;
            }
            drawable = loadLocal(source.getImageUrl(), source);
            if (drawable != null) {
                images.put(key, drawable);
                return drawable;
            }
            startLoad(key, danmaku, source);
        }
        String placeholder = source.getPlaceholderUrl();
        return placeholder == null ? null : loadLocal(placeholder, source);
    }

    private void startLoad(final String key, BaseDanmaku<?, ?> danmaku, ImageSource source) {
        List<BaseDanmaku<?, ?>> waiting = loading.get(key);
        if (waiting != null) {
            if (!waiting.contains(danmaku)) {
                waiting.add(danmaku);
            }
            return;
        }
        IDanmakuImageLoader loader = danmakuContext == null ? null : danmakuContext.getImageLoader();
        if (loader == null) {
            return;
        }
        waiting = new ArrayList<>();
        waiting.add(danmaku);
        loading.put(key, waiting);
        loader.loadImage(source, drawable -> {
            List<BaseDanmaku<?, ?>> done;
            synchronized (images) {
                done = loading.remove(key);
                if (drawable != null) {
                    images.put(key, drawable);
                }
            }
            if (done != null) {
                for (BaseDanmaku<?, ?> d : done) {
                    d.setDrawCacheDirty(true);
                }
            }
        });
    }

    private Drawable loadLocal(String url, ImageSource source) {
        try {
            if (url.startsWith(RES_PREFIX)) {
                int resId = Integer.parseInt(url.substring(RES_PREFIX.length()));
                return appContext.getResources().getDrawable(resId);
            }
            if (url.startsWith(COLOR_PREFIX)) {
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(Color.parseColor(url.substring(COLOR_PREFIX.length())));
                if (source.getShape() == ImageSource.SHAPE_CIRCLE) {
                    drawable.setShape(GradientDrawable.OVAL);
                } else if (source.getShape() == ImageSource.SHAPE_ROUND_RECT) {
                    drawable.setCornerRadius(source.getCornerRadius());
                }
                return drawable;
            }
        } catch (RuntimeException e) {
            DanmakuLog.e(TAG, "cannot load " + url, e);
        }
        return null;
    }

    /**
     * Forgets the images, e.g. when the manager is released.
     */
    public void clear() {
        synchronized (images) {
            images.clear();
            loading.clear();
        }
    }
}
