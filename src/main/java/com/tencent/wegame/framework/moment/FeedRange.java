/*
 * Mutable holder for a start and an end position, both zero by default.
 */
package com.tencent.wegame.framework.moment;

public class FeedRange {
    public int start;
    public int end;
}
