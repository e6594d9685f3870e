/*
 * Adds two optional icon sources to BaseDanmakuData: a URL for the avatar and a drawable id for
 * the small icon. Both are boxed and start as null.
 */
package com.tencent.wegame.videoplayer.common.danmaku;

/**
 * A danmaku shown with an image on its left: the sender's avatar and, when set, a small icon
 * (e.g. the team flag) from the app's drawables.
 */
public class LeftImageDanmakuData extends BaseDanmakuData {
    /**
     * Null until set; nothing here loads it.
     */
    private String leftIconUrl;
    private Integer leftIconRes;

    public String getLeftIconUrl() {
        return leftIconUrl;
    }

    public void setLeftIconUrl(String leftIconUrl) {
        this.leftIconUrl = leftIconUrl;
    }

    /**
     * Drawable resource id of the icon, or null (or 0) for none.
     */
    public Integer getLeftIconRes() {
        return leftIconRes;
    }

    public void setLeftIconRes(Integer leftIconRes) {
        this.leftIconRes = leftIconRes;
    }
}
