/*
 * Carries one follow request's fields for JSON. There are no getters, so the fields are read only
 * by serialization. The protocol takes the JSON string, not this object.
 */
package com.tencent.wegame.individual.protocol;

import android.support.annotation.Keep;

/**
 * One follow request: who follows whom, the action (1 follow, 2 unfollow) and the two flags the
 * app always sends as 0 and 1.
 */
@Keep
public class FollowPersonParam {
    private final long tgpid;
    private final long follow_tgpid;
    private final int type;
    private final int source;
    private final int flag;

    public FollowPersonParam(long tgpid, long follow_tgpid, int type, int source, int flag) {
        this.tgpid = tgpid;
        this.follow_tgpid = follow_tgpid;
        this.type = type;
        this.source = source;
        this.flag = flag;
    }
}
