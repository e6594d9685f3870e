/*
 * Holds the JSON body of a reply-list request: the parent comment in comment_info, a page of
 * replies in data, and paging, server time and a result code. Gson fills the fields, and the types
 * carry no behaviour.
 */
package com.tencent.wegame.comment;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@Keep
class GetReplyCommentListData {
    /**
     * Built up front so comment_info is not null when the key is absent.
     */
    Comment2 comment_info = new Comment2();
    List<ReplyComment> data = new ArrayList<>();
    int lastpage;
    /**
     * Defaults to -1, so a body with no result key can be told apart from one that carries 0.
     */
    int result = -1;
    long svr_time;

    @Keep
    static class ReplyComment {
        @SerializedName("content")
        String content_;
        @SerializedName("faceurl")
        String header_url;
        String id;
        long lasttime;
        @SerializedName("nick")
        String nick_name;
        int overhead;
        OwnerInfo owner_info;
        String pic_info;
        int rank;
        public int remark_recode_action;
        int reply_to;
        String reply_to_nick;
        String tgpid;
        int totalreply;
        int totalup;
        int vip;
    }

    @Keep
    class Comment2 {
        @SerializedName("content")
        String content_;
        int hotreplies;
        String id;
        long lasttime;
        int overhead;
        OwnerInfo owner_info;
        String pic_info;
        int rank;
        String real_gameid;
        public int remark_recode_action;
        int tgpid;
        long topic_owner_remark;
        int totaldown;
        int totalreply;
        int totalup;
    }
}
