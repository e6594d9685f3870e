/*
 * Wraps BundleUtil.getMetaData so callers get the manifest meta-data without a checked exception;
 * a missing package and a manifest without meta-data both come back as null, so one null check
 * covers both cases.
 */
package video.player.sdk.core.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import shared.wg.core.lib.util.BundleUtil;

/**
 * The application's manifest meta-data, read by the players for their switches.
 */
public final class MetaDataUtil {

    private MetaDataUtil() {
    }

    /**
     * The &lt;meta-data&gt; entries, or null when the manifest has none or can't be read.
     */
    public static Bundle getMetaData(Context context) {
        try {
            return BundleUtil.getMetaData(context);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
