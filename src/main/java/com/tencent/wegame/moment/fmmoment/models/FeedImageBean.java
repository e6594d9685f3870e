/*
 * getFormData returns images, so BaseForm readers see the text of the image feed. It is null
 * before setImages.
 */
package com.tencent.wegame.moment.fmmoment.models;

import android.support.annotation.Keep;

/**
 * A text or image feed, with its data parsed into images.
 */
@Keep
public class FeedImageBean extends FeedBean {
    private ImageForm images;

    public ImageForm getImages() {
        return images;
    }

    public void setImages(ImageForm images) {
        this.images = images;
    }

    @Override
    public BaseForm getFormData() {
        return images;
    }
}
