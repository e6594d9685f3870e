/*
 * Plain field holder whose fields match the form fields of PublishCommentService.publishComment.
 */
package com.tencent.wegame.gamestore;

import java.util.List;

/**
 * A comment to publish on a game (topicid) by topic_owner: a score, the chosen tags and the text.
 */
class PublishedCommentRequest {
    int appid;
    Long topic_owner;
    String topicid;
    int score;
    List<String> tags;
    String content;
}
