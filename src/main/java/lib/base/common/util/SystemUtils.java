/*
 * Static checks: isDestroyed treats null, finishing and destroyed activities alike, and
 * isAppInstalled looks up a package name through the application context.
 */
package lib.base.common.util;

import android.app.Activity;

import com.tencent.wegame.core.AppContext;
import com.tencent.wegame.framework.common.util.DownloadUtils;

/**
 * Checks on the state of activities and installed apps.
 */
public class SystemUtils {

    /**
     * A null activity counts as destroyed, as does one that is finishing.
     */
    public static boolean isDestroyed(Activity activity) {
        // Short-circuits, so a null activity is never dereferenced.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isAppInstalled(String packageName) {
        return DownloadUtils.isAppInstalled(AppContext.getApplicationContext(), packageName);
    }
}
