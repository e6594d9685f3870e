/*
 * Wraps a post-reply result with an error message and result code.
 */
package com.tencent.wegame.comment;

import android.support.annotation.Keep;

@Keep
class PostReplyCommentResponseNew {
    PostReplyCommentResponse data;
    public String errMsg;
    public int result;
}
