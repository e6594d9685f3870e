/*
 * Keeps the API key passed to init so that engines can read it later through getApiKey; init
 * accepts its other arguments but does not store them.
 */
package video.player.res;

import android.content.Context;
import android.os.Bundle;

import video.player.model.PlayerType2;

/**
 * Process-wide set-up of the playback engines. Of what the app passes in, the engines here read
 * only the API key (the YouTube player authenticates with it); the engine type, context, debug
 * flag and settings bundle are set-up of the vendors' SDKs, which create their own state.
 */
public final class VideoPlayerManager {

    /**
     * Volatile, so a key that init stores on one thread is visible to readers on other threads; it
     * starts empty, and init maps null to empty, so getApiKey never returns null.
     */
    private static volatile String apiKey = "";

    private VideoPlayerManager() {
    }

    public static void init(PlayerType2 type, Context context, String key, boolean debugMode, Bundle bundle) {
        apiKey = key == null ? "" : key;
    }

    public static String getApiKey() {
        return apiKey;
    }
}
