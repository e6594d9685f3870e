/*
 * An immutable holder of one event name, given to sections as a partial-update payload; sections
 * read it with getEventName to choose what to redraw.
 */
package com.tencent.wegame.framework.moment.model;

/**
 * Partial-update payload for a feed row: the name of the event that changed the feed (for example
 * "MomentLikeEventEx" or "MomentCommentEventEx"); sections redraw only what that event touches.
 */
public class CommentDisplay {
    private final String eventName;

    public CommentDisplay(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }
}
