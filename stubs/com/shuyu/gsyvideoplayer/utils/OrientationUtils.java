// Stand-in for GSYVideoPlayer's OrientationUtils (com.shuyu:gsyVideoPlayer, not served): turns the player's screen
// between portrait and landscape.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

public class OrientationUtils {

    private final Activity activity;

    /**
     * Unlike the library's, it starts no sensor listener, so the screen turns only through
     * resolveByClick.
     */
    public OrientationUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * The full-screen button: landscape when the screen is in portrait, else back to portrait.
     */
    public void resolveByClick() {
        if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

}
