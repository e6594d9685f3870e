/*
 * Gson maps the JSON reply of a comment-list request onto these fields. It holds a page of
 * top-level comments, each with an OwnerInfo author and a reply_data block of nested replies, plus
 * paging and server-time values. Callers read the fields directly, since none of these types hold
 * logic.
 */
package com.tencent.wegame.comment;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@Keep
class GetCommentListResponse {
    List<Comment> data = new ArrayList<>();
    int lastpage;
    long svr_time;

    @Keep
    static class Comment {
        /**
         * SerializedName binds the JSON key content to this field; faceurl and nick below work the
         * same way.
         */
        @SerializedName("content")
        String content_;
        @SerializedName("faceurl")
        String header_url;
        int hotreplies;
        String id;
        long lasttime;
        @SerializedName("nick")
        String nick_name;
        int overhead;
        OwnerInfo owner_info;
        String pic_info;
        int rank;
        String real_gameid;
        public int remark_recode_action;
        @SerializedName("reply_data")
        CommentReply reply_data;
        int tgpid;
        long topic_owner_remark;
        int totaldown;
        int totalreply;
        int totalup;
        int vip;
    }

    @Keep
    class CommentReply {
        String cmt_id;
        int lastpage;
        int rend;
        List<ReplyData> replies = new ArrayList<>();
        int reply_sorting;
        int rstart;
    }

    @Keep
    class ReplyData {
        String content;
        String id;
        String nick;
        String pic_info;
        String reply_to;
        String reply_to_nick;
        String tgpid;
    }
}
