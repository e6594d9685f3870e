package com.tencent.wegame.service.business

/**
 * The comment count of a content (iid) after a comment was added or removed; posted on the
 * "comment_number_update" topic.
 */
class CommentNumberInfo(val commentCount: Int, val iid: String)
