/*
 * Holds the row type shared by the comment adapter and the input bar; BaseCommentFragment fills it
 * from list and reply answers, CommentInputBar from a post's answer, and replies nest as
 * CommentItems in their comment's list.
 */
package com.tencent.wegame.comment;

import android.support.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments a comment list shows.
 */
@Keep
public class CommentBean {

    /**
     * One comment as shown: who wrote what and when, and its likes and replies.
     */
    @Keep
    public static class CommentItem {
        public String id;
        public String content;
        public String nick;
        public String faceUrl;
        /** Seconds since the epoch. */
        public long time;
        /**
         * Overwritten in place by onPraiseChanged when a like changes.
         */
        public int likeCount;
        /** Whether the signed-in user likes it. */
        public boolean liked;
        /**
         * Server total, which can exceed the inline replies; loadReplies raises it to at least the
         * rows fetched.
         */
        public int replyCount;
        /** The writer's user id, whom a reply to it goes to. */
        public String ownerId;
        /** For a reply: the nick of the one it answers. */
        public String replyToNick;
        /** The replies shown under the comment. */
        public List<CommentItem> replies = new ArrayList<>();
    }
}
