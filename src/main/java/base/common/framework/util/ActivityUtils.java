/*
 * Launches an activity by class. It adds FLAG_ACTIVITY_NEW_TASK when the context is not an
 * Activity, because Android requires a new task in that case.
 */
package base.common.framework.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Starts a screen by its class.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** From a context that is not an Activity, the screen starts in a new task. */
    public static void start(Context context, Class<? extends Activity> screen) {
        Intent intent = new Intent(context, screen);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
