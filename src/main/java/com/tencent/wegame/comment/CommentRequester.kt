package com.tencent.wegame.comment

/**
 * The comment input beside a comment list, which shows the list's comment count.
 */
interface CommentRequester {
    fun setCommentCount(count: Int)
}
