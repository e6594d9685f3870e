/*
 * Subclasses set time when loaded; MediaItemComparator orders by it.
 */
package com.tencent.wegame.mediapicker.base;

/**
 * One entry of the media picker's grid; time is when the file was added (seconds since the epoch).
 */
public abstract class MediaItem {
    public long time;
}
