/*
 * Contract for one playback engine: a caller binds the source with init, places the view from
 * getPlayerView into its own layout, and then reads position and duration or changes settings on
 * that same engine while it plays.
 */
package video.player.res;

import android.content.Context;
import android.view.View;

import video.player.model.MediaInfo;

/**
 * One playback engine behind the player views (TVK, the Tencent cloud players, YouTube): it is
 * set up with a source, shows its picture in getPlayerView and reports through EventDispatcher.
 */
public interface VideoPlayer {

    /**
     * Creates the engine for the context and binds the source to play.
     */
    void init(Context context, MediaInfo source);

    /**
     * The view the engine draws into, or null before init.
     */
    View getPlayerView();

    long getCurrentPosition();

    long getDuration();

    void setLoopback(boolean flag);

    /**
     * Switches to the stream of the given definition key (such as "hd").
     */
    void switchDefinition(String definition);
}
