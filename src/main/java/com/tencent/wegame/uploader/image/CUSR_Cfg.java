/*
 * A read-only holder filled by JSON deserialization. @Keep stops code shrinking from removing or
 * renaming the fields that mapping relies on.
 */
package com.tencent.wegame.uploader.image;

import android.support.annotation.Keep;

/**
 * Where uploads go: the object store's region and bucket.
 */
@Keep
public class CUSR_Cfg {
    private String region;
    private String bucket;

    public String getRegion() {
        return region;
    }

    public String getBucket() {
        return bucket;
    }
}
