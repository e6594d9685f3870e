/*
 * Holds three public, mutable flags that the constructor sets together: whether the danmaku is the
 * user's own, the isOp integer, and whether it comes from a friend.
 */
package com.tencent.wegame.player.danmaku.general;

import android.support.annotation.Keep;

/**
 * 弹幕业务相关扩展数据
 */
@Keep
public class DanmakuExternalData {

    /**
     * 是否是自己的弹幕
     */
    public boolean isSelf;

    public int isOp;

    /**
     * 好友
     */
    public boolean isFriend;

    public DanmakuExternalData(boolean isSelf, int isOp, boolean isFriend) {
        this.isSelf = isSelf;
        this.isOp = isOp;
        this.isFriend = isFriend;
    }
}
