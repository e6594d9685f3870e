/*
 * Bean with getters and setters that DevFeedService posts as its request body; @Keep keeps the
 * fields from being renamed or removed by shrinking. All three fields are longs defaulting to 0,
 * so a new instance already asks for the first page.
 */
package com.tencent.wegame.moment.fmmoment;

import android.support.annotation.Keep;

/**
 * One page request of a game's developer feed: the viewing user, the game and the page cursor
 * (0 for the first page).
 */
@Keep
public class DevFeedParam {
    private long uid;
    private long game_id;
    private long begin;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getGame_id() {
        return game_id;
    }

    public void setGame_id(long game_id) {
        this.game_id = game_id;
    }

    public long getBegin() {
        return begin;
    }

    public void setBegin(long begin) {
        this.begin = begin;
    }
}
