// Stand-in for the YouTube Android Player API: the view the player draws into (this one stays empty).
package com.google.android.youtube.player;

import android.content.Context;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout {
    public YouTubePlayerView(Context context) {
        super(context);
    }
}
