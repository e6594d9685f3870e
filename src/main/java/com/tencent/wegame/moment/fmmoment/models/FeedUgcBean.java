/*
 * getFormData returns ugc, so getForwardText reads the user video's text. It is null until setUgc.
 */
package com.tencent.wegame.moment.fmmoment.models;

import android.support.annotation.Keep;

/**
 * A user-video feed, with its data parsed into ugc.
 */
@Keep
public class FeedUgcBean extends FeedBean {
    private UgcForm ugc;

    public UgcForm getUgc() {
        return ugc;
    }

    public void setUgc(UgcForm ugc) {
        this.ugc = ugc;
    }

    @Override
    public BaseForm getFormData() {
        return ugc;
    }
}
