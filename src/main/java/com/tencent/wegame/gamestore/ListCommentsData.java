/*
 * Gson model of a comment-list response. The add-comment screen reads only the first ListComment's
 * content, score and tags, with "_id" and "content" mapped to id and content_.
 */
package com.tencent.wegame.gamestore;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@Keep
// 数据内容
class ListCommentsData {
    int result = -1;

    @Keep
    class ListComment {
        @SerializedName("_id")
        String id;
        @SerializedName("content")
        String content_;
        int score;
        List<String> tags = new ArrayList<>();
    }

    List<ListComment> comments = new ArrayList<>();
    int lastpage;
    long svr_time;
}
