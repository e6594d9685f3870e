package com.tencent.wegame.livestream.chatroom.view

/**
 * Posted on the EventBus when the user's follow state of a live room's anchor changed.
 */
data class FollowEvent(val liveId: Long?, val isFollow: Boolean)
