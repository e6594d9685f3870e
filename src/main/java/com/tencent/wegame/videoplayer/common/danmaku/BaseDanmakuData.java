/*
 * A mutable message bean with no logic of its own; UIManager.addDanmaku passes it to the danmaku
 * controller unchanged. textColor and isSendBySelf are boxed, so null means not set. The primitive
 * fields start at 0 or false instead.
 */
package com.tencent.wegame.videoplayer.common.danmaku;

/**
 * One danmaku message handed to a player: its render type, text, colour and sender.
 */
public class BaseDanmakuData {
    private int type;
    private Integer textColor;
    private String msgContext;
    private Boolean isSendBySelf;
    private boolean mustShow;
    private String uid;
    private boolean hitLeftSide;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Integer getTextColor() {
        return textColor;
    }

    public void setTextColor(Integer textColor) {
        this.textColor = textColor;
    }

    public String getMsgContext() {
        return msgContext;
    }

    public void setMsgContext(String msgContext) {
        this.msgContext = msgContext;
    }

    /**
     * Returns the boxed value, so unboxing a null in Java throws a NullPointerException.
     */
    public Boolean getIsSendBySelf() {
        return isSendBySelf;
    }

    public void setIsSendBySelf(Boolean isSendBySelf) {
        this.isSendBySelf = isSendBySelf;
    }

    /**
     * A must-show danmaku skips the waiting queue.
     */
    public boolean getMustShow() {
        return mustShow;
    }

    public void setMustShow(boolean mustShow) {
        this.mustShow = mustShow;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * When set, the danmaku stops for a while once it reaches the left side, then moves on.
     */
    public boolean isHitLeftSide() {
        return hitLeftSide;
    }

    public void setHitLeftSide(boolean hitLeftSide) {
        this.hitLeftSide = hitLeftSide;
    }
}
