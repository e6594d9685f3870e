/*
 * Fetches the running package's ApplicationInfo with the GET_META_DATA flag and returns its
 * metaData bundle; a missing package surfaces as NameNotFoundException, which MetaDataUtil turns
 * into null.
 */
package shared.wg.core.lib.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the app's manifest meta-data.
 */
public class BundleUtil {

    /**
     * The application's &lt;meta-data&gt; entries, or null when the manifest has none.
     */
    public static Bundle getMetaData(Context context) throws PackageManager.NameNotFoundException {
        ApplicationInfo info = context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        return info.metaData;
    }
}
