/*
 * A singleton that looks up a bundle name and returns an RNLocalItem built from the file path
 * stored in private preferences. It only reads; it writes no entries.
 */
package shared.runtime.rn.store;

import android.content.SharedPreferences;
import android.content.Context;

import com.tencent.rn.update.model.RNLocalItem;
import com.tencent.wegame.core.AppContext;

/**
 * The React Native bundles kept on the device, by bundle name (preferences "rn_local_items": name to
 * the bundle file's path). The app updates no bundle itself, so a page whose bundle is not listed runs
 * from the app's own bundle.
 */
public final class LocalItemStore {

    private static final LocalItemStore INSTANCE = new LocalItemStore();

    private LocalItemStore() {
    }

    public static LocalItemStore getInstance() {
        return INSTANCE;
    }

    /** The bundle kept under this name, or null. */
    public RNLocalItem findItem(String bundleName) {
        // A null name returns null without touching preferences.
        if (bundleName == null) {
            return null;
        }
        // Preferences are fetched on every call, so an entry written elsewhere is seen by the next
        // lookup.
        SharedPreferences items = AppContext.getApplicationContext()
                .getSharedPreferences("rn_local_items", Context.MODE_PRIVATE);
        String path = items.getString(bundleName, null);
        // Only a missing key gives null; a stored path is wrapped as it is, without checking that
        // the file exists.
        return path == null ? null : new RNLocalItem(path);
    }
}
