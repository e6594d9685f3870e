/*
 * Copies the running application's manifest meta-data into a new Bundle, so callers can add
 * entries without touching the PackageManager's object.
 */
package e.r.a0.b.f;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Builds the settings bundle that SDK set-up calls take: a copy of the app's manifest meta-data.
 */
public final class BundleUtil {

    private BundleUtil() {
    }

    /**
     * A new bundle with the application's meta-data entries; empty when the manifest has none.
     */
    public static Bundle create(Context context) {
        Bundle bundle = new Bundle();
        // A null context gives an empty bundle rather than an exception.
        if (context == null) {
            return bundle;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data entries, and then the
            // bundle stays empty.
            if (info.metaData != null) {
                bundle.putAll(info.metaData);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // the running package always resolves; nothing to copy otherwise
        }
        return bundle;
    }
}
