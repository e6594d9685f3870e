/*
 * Uses the system display metrics, not an Activity's; 14f at scaled density 2 gives 28 px.
 */
package ext.lib.ui.unit

import android.content.res.Resources
import android.util.TypedValue

/**
 * This many sp in pixels, with the screen's font scale.
 */
fun Float.sp2px(): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this, Resources.getSystem().displayMetrics)
}
