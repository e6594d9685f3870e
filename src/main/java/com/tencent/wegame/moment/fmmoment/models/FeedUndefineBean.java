/*
 * getFormData returns base, a bare BaseForm, so unknown types still expose content and links. It
 * is null until setBase.
 */
package com.tencent.wegame.moment.fmmoment.models;

import android.support.annotation.Keep;

/**
 * A feed of a type this version does not know, with its data parsed into base.
 */
@Keep
public class FeedUndefineBean extends FeedBean {
    private BaseForm base;

    public BaseForm getBase() {
        return base;
    }

    public void setBase(BaseForm base) {
        this.base = base;
    }

    @Override
    public BaseForm getFormData() {
        return base;
    }
}
