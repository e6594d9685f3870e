// Stand-in for GSYVideoPlayer's GSYVideoType (com.shuyu:gsyVideoPlayer, not served): the process-wide render and scale
// settings the player views read when they show a video.
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {

    /** Video scaled to fit inside the view, keeping its aspect ratio. */
    public static final int SCREEN_TYPE_DEFAULT = 0;
    /** Video scaled to cover the whole view, keeping its aspect ratio (the overflow is cut). */
    public static final int SCREEN_TYPE_FULL = 4;

    /** Rendered on a TextureView. */
    public static final int TEXTURE = 0;
    /** Rendered on a SurfaceView. */
    public static final int SUFRACE = 1;

    private static int showType = SCREEN_TYPE_DEFAULT;
    private static int renderType = TEXTURE;

    public static int getShowType() {
        return showType;
    }

    public static void setShowType(int type) {
        showType = type;
    }

    public static int getRenderType() {
        return renderType;
    }

    public static void setRenderType(int type) {
        renderType = type;
    }

    // The system MediaPlayer the stand-in plays with always decodes through MediaCodec, so these
    // switches have nothing to turn on or off.

    public static void enableMediaCodec() {
    }

    public static void disableMediaCodec() {
    }

    public static void enableMediaCodecTexture() {
    }

    public static void disableMediaCodecTexture() {
    }
}
