/*
 * Keeps one video's fixed facts, set once in the constructor and read through the VideoInfo2
 * getters, next to two flags that the picker changes while the video is on screen.
 */
package com.tencent.wegame.mediapicker.video;

import com.tencent.wegame.mediapicker.base.MediaItem;

/**
 * A video in the picker: its file, cover picture, duration (milliseconds) and byte size, whether it
 * is chosen, and the selectable flag the picker sets on every video (true while photos are chosen).
 */
public class VideoInfo extends MediaItem implements VideoInfo2 {
    private final String filePath;
    private final String coverPath;
    private final long duration;
    private final long size;
    /**
     * Public and mutable with no accessor, so callers read and write it directly; it starts false.
     */
    public boolean selected;
    /**
     * Starts false until setSelectable is first called.
     */
    private boolean selectable;

    public VideoInfo(String filePath, String coverPath, long duration, long size) {
        this.filePath = filePath;
        this.coverPath = coverPath;
        this.duration = duration;
        this.size = size;
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    @Override
    public String getCoverPath() {
        return coverPath;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public long getSize() {
        return size;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }
}
