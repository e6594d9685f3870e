/*
 * Gson fills this read-only holder from the community_info answer.
 */
package com.tencent.wegame.main.feeds.detail;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * The community side of one feed content, as the feeds service answers it for a content id: how
 * many comments it has.
 */
@Keep
public class FeedsCommunityInfoRsp {
    /**
     * Stays -1 when the answer has no result key, since Gson keeps the field initializers of a
     * class with a no-arg constructor.
     */
    @SerializedName("result")
    private int result = -1;
    @SerializedName("comment_num")
    private int commentNum;

    public int getResult() {
        return result;
    }

    public int getCommentNum() {
        return commentNum;
    }
}
