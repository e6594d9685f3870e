/*
 * Arguments are swapped, so times 200 and 100 put 200 first; Long.compare avoids subtraction
 * overflow.
 */
package com.tencent.wegame.mediapicker.base;

import java.util.Comparator;

/**
 * Orders the picker's entries newest first.
 */
public class MediaItemComparator implements Comparator<MediaItem> {
    @Override
    public int compare(MediaItem a, MediaItem b) {
        return Long.compare(b.time, a.time);
    }
}
