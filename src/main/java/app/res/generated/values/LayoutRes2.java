/*
 * Re-exports two layout ids from the app's R class under their own names. The private constructor
 * prevents instances.
 */
package app.res.generated.values;

import com.guide.tips.tracker.free.booster.PUBGLite.R;

/**
 * Layouts of the refresh layout's header and footer.
 */
public final class LayoutRes2 {
    public static final int refresh_layout_footer = R.layout.refresh_layout_footer;
    public static final int refresh_layout_header = R.layout.refresh_layout_header;

    private LayoutRes2() {
    }
}
