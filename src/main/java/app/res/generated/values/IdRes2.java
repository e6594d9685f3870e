/*
 * Re-exports four view ids from the app's R class under the same names. The private constructor
 * prevents instances.
 */
package app.res.generated.values;

import com.guide.tips.tracker.free.booster.PUBGLite.R;

/**
 * View ids of the refresh layout's header and footer.
 */
public final class IdRes2 {
    public static final int no_more_feeds_text = R.id.no_more_feeds_text;
    public static final int pb_loading = R.id.pb_loading;
    public static final int pull_to_refresh_text = R.id.pull_to_refresh_text;
    public static final int pull_to_refresh_image = R.id.pull_to_refresh_image;

    private IdRes2() {
    }
}
