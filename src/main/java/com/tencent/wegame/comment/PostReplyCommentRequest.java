/*
 * Request body for posting a reply to a comment, serialized to JSON with content_ sent under the
 * key content.
 */
package com.tencent.wegame.comment;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
class PostReplyCommentRequest implements Serializable {
    public String atlist;
    public int appid;
    public String cmt_id;
    @SerializedName("content")
    public String content_;
    public int real_gameid;
    public String reply_id;
    public String reply_to;
    public Object[] pic_info;
    public String topic_owner;
    public String topicid;

    @Override
    public String toString() {
        // Returns Object's class-and-hash form, not the field values.
        return super.toString();
    }
}
