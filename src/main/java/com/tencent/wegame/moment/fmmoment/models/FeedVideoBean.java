/*
 * getFormData returns video, so BaseForm readers use the video feed's text. It is null until
 * setVideo is called.
 */
package com.tencent.wegame.moment.fmmoment.models;

import android.support.annotation.Keep;

/**
 * A video feed, with its data parsed into video.
 */
@Keep
public class FeedVideoBean extends FeedBean {
    private VideoForm video;

    public VideoForm getVideo() {
        return video;
    }

    public void setVideo(VideoForm video) {
        this.video = video;
    }

    @Override
    public BaseForm getFormData() {
        return video;
    }
}
