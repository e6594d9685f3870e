/*
 * Re-exports four drawable ids from the app's R class under the same names, so other code can use
 * them without importing that class. The private constructor prevents instances.
 */
package app.res.generated.values;

import com.guide.tips.tracker.free.booster.PUBGLite.R;

/**
 * Drawables of the wegamex components: the indicator's dots and the refresh header's images.
 */
public final class DrawableRes2 {
    public static final int news_slideshow_focus = R.drawable.news_slideshow_focus;
    public static final int news_slideshow = R.drawable.news_slideshow;
    public static final int refresh_loading_default = R.drawable.refresh_loading_default;
    public static final int refresh_loading = R.drawable.refresh_loading;

    private DrawableRes2() {
    }
}
