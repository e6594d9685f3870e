/*
 * Moves one view into the slot that a placeholder holds in its parent.
 */
package lib.core.framework.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * View tree helpers.
 */
public class ViewUtils {

    /**
     * Puts the view in the place of the placeholder: same parent, position, layout params and id.
     */
    public static void attach(View view, View placeholder) {
        // Returns without change when a view is missing, when the two are the same view, or when
        // the placeholder has no ViewGroup parent.
        if (view == null || placeholder == null || view == placeholder) {
            return;
        }
        if (!(placeholder.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) placeholder.getParent();
        int index = parent.indexOfChild(placeholder);
        ViewGroup.LayoutParams params = placeholder.getLayoutParams();
        // Index and params were read before the removal, so the view goes in at the same slot. The
        // view leaves any former parent first, because addView throws for a view that already has
        // a parent.
        parent.removeViewAt(index);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // A placeholder without an id leaves the view's own id as it is.
        if (placeholder.getId() != View.NO_ID) {
            view.setId(placeholder.getId());
        }
        if (params != null) {
            parent.addView(view, index, params);
        } else {
            parent.addView(view, index);
        }
    }
}
