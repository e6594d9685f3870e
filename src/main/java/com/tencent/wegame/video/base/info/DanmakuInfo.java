/*
 * A mutable bean with one getter and one setter per field and no checks. setDefinitionList stores
 * the given list itself and getDefinitionList returns that same object, so every caller shares and
 * can change one list. No field is validated; each stays null or 0 until it is set.
 */
package com.tencent.wegame.video.base.info;

import com.tencent.wegame.videoplayer.common.player.VideoType2;

import java.util.ArrayList;
import java.util.List;

/**
 * What the player UI shows about the video being played: its id and type, title, the current
 * definition and the ones to choose from, duration and file size.
 */
public class DanmakuInfo {
    private String videoId;
    private VideoType2 videoType;
    private String title;
    private Object extra;
    private DefinitionInfo currentDefinition;
    /**
     * Starts as an empty ArrayList, so a fresh object never returns null here unless a caller sets
     * null.
     */
    private List<DefinitionInfo> definitionList = new ArrayList<>();
    private String preloadId;
    private int tryTime;
    private int exem;
    private long duration;
    private long fileSize;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public VideoType2 getVideoType() {
        return videoType;
    }

    public void setVideoType(VideoType2 videoType) {
        this.videoType = videoType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Data the caller attached to the video, passed through untouched.
     */
    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public DefinitionInfo getCurrentDefinition() {
        return currentDefinition;
    }

    public void setCurrentDefinition(DefinitionInfo currentDefinition) {
        this.currentDefinition = currentDefinition;
    }

    public List<DefinitionInfo> getDefinitionList() {
        return definitionList;
    }

    /**
     * Keeps the reference as given, so later changes to the caller's list show through the getter.
     */
    public void setDefinitionList(List<DefinitionInfo> definitionList) {
        this.definitionList = definitionList;
    }

    /**
     * Id of the video to load ahead once this one is prepared; empty means none.
     */
    public String getPreloadId() {
        return preloadId;
    }

    public void setPreloadId(String preloadId) {
        this.preloadId = preloadId;
    }

    /**
     * Seconds the user may watch before a permission is needed; 0 means no limit.
     */
    public int getTryTime() {
        return tryTime;
    }

    public void setTryTime(int tryTime) {
        this.tryTime = tryTime;
    }

    public int getExem() {
        return exem;
    }

    public void setExem(int exem) {
        this.exem = exem;
    }

    /**
     * In milliseconds.
     */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * In bytes.
     */
    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
