/*
 * A package-private holder of the two request fields, which default to appid 0 and a null topicid.
 */
package com.tencent.wegame.gamestore;

/**
 * Asks for the tags players use most on a game's comments (topicid is the game).
 */
class GameTopTagsRequest {
    int appid;
    String topicid;
}
