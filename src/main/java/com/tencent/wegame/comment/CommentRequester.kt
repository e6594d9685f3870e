/*
 * Lets a comment list drive its input without knowing its type: BaseCommentFragment calls replyTo
 * on the requester from setArgument, and CommentInputBar keeps the values for its next send.
 */
package com.tencent.wegame.comment

/**
 * The comment input beside a comment list, which shows the list's comment count and writes the
 * replies to its comments.
 */
interface CommentRequester {
    fun setCommentCount(count: Int)

    /**
     * Makes the next comment written a reply to the comment (to one of its replies when reply is
     * given); onPosted runs once the reply is posted.
     */
    fun replyTo(comment: CommentBean.CommentItem, reply: CommentBean.CommentItem?, onPosted: Runnable)
}
