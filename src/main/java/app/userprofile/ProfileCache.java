/*
 * Persists the logged-in user's full profile in a private SharedPreferences file and reads it
 * back, returning null when nothing usable is stored.
 */
package app.userprofile;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.FileNotFoundException;

import app.request.log.Logger;
import app.core.sdk.storage.PreferencesReader;
import app.core.sdk.storage.PreferencesWriter;

public class ProfileCache {

    private static final String FILE_NAME = "master_user_profile_cache";

    private Context context;
    private SharedPreferences preferences;

    public ProfileCache(Context context) {
        this.context = context;
    }

    /**
     * Opened lazily on first use, so constructing the cache does not touch storage.
     */
    private SharedPreferences getPreferences() {
        if (preferences == null) {
            preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        }

        return preferences;
    }

    /**
     * Any failure yields null; only a FileNotFoundException is logged, and all other failures are
     * silent.
     */
    public FullProfile loadMasterProfile() {
        try {
            PreferencesReader reader = PreferencesReader.from(getPreferences());

            return new FullProfile(reader);
        } catch (FileNotFoundException e) {
            Logger.warn("UserProfile", "have not cache for master profile");
        } catch (Exception ignored) {
            ;
        }

        return null;
    }

    public void saveMasterProfile(FullProfile profile) {
        if (profile == null) {
            // Null clears the whole file, which is what the manager does when the current user id
            // becomes null.
            getPreferences().edit().clear().apply();
        } else {
            SharedPreferences.Editor editor = getPreferences().edit();

            profile.writeTo(new PreferencesWriter(editor));
            editor.apply();
        }
    }

}
