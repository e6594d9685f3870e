/*
 * Gson fills this holder from the news_info answer and the detail page reads it through getters;
 * is_follow is the only value that can change afterwards. Initialized fields keep their values
 * when a key is absent, because Gson runs the no-arg constructor, but an explicit JSON null
 * overwrites them, and only getVideoUrl turns that back into "".
 */
package com.tencent.wegame.main.feeds.detail;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * The detail of one feed content (a video news item), as the feeds service answers it for a
 * content id: the title and summary, the author, the play count and the video to play.
 */
@Keep
public class NewsInfoRsp {
    /**
     * Stays -1 when result is absent, so such an answer is never mistaken for 0.
     */
    @SerializedName("result")
    private int result = -1;
    @SerializedName("errmsg")
    private String errmsg;
    @SerializedName("content_id")
    private String contentId = "";
    @SerializedName("content_type")
    private int contentType;
    @SerializedName("title")
    private String title;
    @SerializedName("summary")
    private String summary;
    @SerializedName("content_cover")
    private String contentCover;
    @SerializedName("content_date")
    private String contentDate;
    /**
     * 0 when play_num is absent.
     */
    @SerializedName("play_num")
    private int playNum;
    @SerializedName("video_url")
    private String videoUrl = "";
    @SerializedName("video_source_type")
    private String videoSourceType;
    @SerializedName("detail_url")
    private String detailUrl;
    @SerializedName("source_type")
    private String sourceType = "";
    @SerializedName("source_id")
    private String sourceId = "";
    @SerializedName("comment_appid")
    private int commentAppid;
    @SerializedName("author")
    private String author;
    @SerializedName("author_id")
    private String authorId;
    @SerializedName("author_icon")
    private String authorIcon;
    /**
     * These fields keep the answer's underscores, and so do their getters.
     */
    @SerializedName("author_desc")
    private String author_desc;
    @SerializedName("author_scheme")
    private String author_scheme;
    @SerializedName("is_wegame_author")
    private int wegameAuthor;
    @SerializedName("is_follow")
    private int follow;

    public int getResult() {
        return result;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public String getContentId() {
        return contentId;
    }

    public int getContentType() {
        return contentType;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getContentCover() {
        return contentCover;
    }

    public String getContentDate() {
        return contentDate;
    }

    public int getPlayNum() {
        return playNum;
    }

    public String getVideoUrl() {
        // Never null, so callers can test for an empty address without a null check.
        return videoUrl == null ? "" : videoUrl;
    }

    public String getVideoSourceType() {
        return videoSourceType;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getSourceId() {
        return sourceId;
    }

    public int getCommentAppid() {
        return commentAppid;
    }

    public String getAuthor() {
        return author;
    }

    public String getAuthorId() {
        return authorId;
    }

    public String getAuthorIcon() {
        return authorIcon;
    }

    public String getAuthor_desc() {
        return author_desc;
    }

    public String getAuthor_scheme() {
        return author_scheme;
    }

    /** 1 when the author is a WeGame author (shown with the follow button). */
    public int is_wegame_author() {
        return wegameAuthor;
    }

    /** 1 when the signed-in user follows the author. */
    public int is_follow() {
        return follow;
    }

    /**
     * Changes only this copy; nothing here tells the service, e.g. set_follow(1) just makes
     * is_follow return 1.
     */
    public void set_follow(int follow) {
        this.follow = follow;
    }
}
