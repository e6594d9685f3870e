// Stand-in for the Tencent Video TVK player SDK (com.tencent.qqlive.multimedia, no public artifact): the factory of views and players.
package com.tencent.qqlive.multimedia.tvkcommon.api;

import android.content.Context;

import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKVideoViewBase;

public interface ITVKProxyFactory {
    /**
     * A video view for use inside scrolling lists.
     */
    ITVKVideoViewBase createVideoView_Scroll(Context context);

    ITVKVideoViewBase createVideoView(Context context);

    ITVKMediaPlayer createMediaPlayer(Context context, ITVKVideoViewBase videoView);
}
