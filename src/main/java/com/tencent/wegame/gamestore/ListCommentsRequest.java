/*
 * Plain field holder whose fields match the form fields of ListCommentsService.queryListComments.
 */
package com.tencent.wegame.gamestore;

/**
 * Asks for a user's comments on a topic: the range rstart..rend in the given sorting.
 */
class ListCommentsRequest {
    int appid;
    Long tgpid;
    String topicid;
    int rstart;
    int rend;
    int sorting;
}
