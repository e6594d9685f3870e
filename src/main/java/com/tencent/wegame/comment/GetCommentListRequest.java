package com.tencent.wegame.comment;

import android.support.annotation.Keep;

/**
 * Asks for the comments rstart (inclusive) to rend (exclusive) of a topic in one sort order.
 */
@Keep
class GetCommentListRequest {
    int rstart;
    int rend;
    int sorting;
    String topicid;
    int appid;
    int gameid;
}
