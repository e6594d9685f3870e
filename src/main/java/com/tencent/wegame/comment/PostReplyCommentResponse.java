/*
 * Result of posting a reply: ids, text, image link, author profile, and the new reply's _id inside
 * reply.
 */
package com.tencent.wegame.comment;

import android.support.annotation.Keep;

@Keep
class PostReplyCommentResponse {
    public String cmt_id;
    public String content;
    public String iid;
    public String imageUrl;
    OwnerInfo owner_info;
    public String reply_to;

    public Reply reply = new Reply();

    @Keep
    public static class Reply {
        String _id;
    }
}
