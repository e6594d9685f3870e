package video.player.model;

/**
 * player state
 */
public enum PlayState {
    /**
     * play
     */
    PLAYSTATE_PLAYING,
    /**
     * stop
     */
    PLAYSTATE_STOP,
    /**
     * pause
     */
    PLAYSTATE_PAUSE
}
