/*
 * Names the fifteen player callbacks that EventDispatcher keys its lists by; the ForAll methods
 * walk all of them through values().
 */
package video.player.event;

/**
 * player callback
 */

public enum EventType {
    VideoPrepared,

    VideoPlayComplete,

    /* video play error */
    VideoPlayError,

    VideoPlayLoading,

    VideoPlayLoadFinish,

    VideoTipsShow,

    VideoSeekComplete,

    VideoSizeChanged,

    VideoPlayStart,

    VideoPlayPause,

    VideoPlayStop,

    VideoPlayResume,

    VideoDefnChanged,

    VideoRouteChanged,

    VideoPlayerDestroy,
}
