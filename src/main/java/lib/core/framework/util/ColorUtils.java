/*
 * Turns an int that may be either an ARGB color or a color resource id into an ARGB color, through
 * the application context from AppContext.
 */
package lib.core.framework.util;

import android.content.res.Resources;
import android.support.v4.content.ContextCompat;

import com.tencent.wegame.core.AppContext;

/**
 * Colors given either as a value or as a color resource id.
 */
public class ColorUtils {

    /**
     * The color of the resource when the value is a color resource id of the app, else the value
     * itself.
     */
    public static int resolveColor(int color) {
        Resources resources = AppContext.getApplicationContext().getResources();
        try {
            // getResourceTypeName throws NotFoundException for an int that is no resource id, such
            // as a plain color. An id of another type, e.g. a drawable, is not "color" and is
            // returned unchanged.
            if ("color".equals(resources.getResourceTypeName(color))) {
                return ContextCompat.getColor(AppContext.getApplicationContext(), color);
            }
        } catch (Resources.NotFoundException e) {
            // not a resource id: a color value
        }
        return color;
    }
}
