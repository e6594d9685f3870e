/*
 * Carries the payload for PlayerEventListener.onEvent: the player that raised it, plus an error
 * kind, extras, message and code in public mutable fields.
 */
package video.player.event;

import android.os.Bundle;

import video.player.res.VideoPlayer;

public class PlayerEvent {
    public VideoPlayer player;
    /**
     * Defaults to Error_Unknown, so it is never null unless a caller sets it.
     */
    public ErrorType errorType = ErrorType.Error_Unknown;
    public Bundle extras;
    public String message;
    public int code;

    public enum ErrorType {
        Error_Unknown, // 未识别异常
        Error_NetWorkError, //网络不给力
        Error_LoadingError, //访问资源加载错误
        Error_NoWifi, //无WiFi
        Error_PlayerError,// 播放时发生错误
        Error_Steam_UnStable;// 流不稳定
    }
    public PlayerEvent(VideoPlayer player) {
        this.player = player;
    }
}
