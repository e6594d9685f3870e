/*
 * A plain mutable holder for a share report's id and ext1. Both fields are null after the
 * no-argument constructor, and either constructor or the setters can fill them.
 */
package com.tencent.wegame.share.core.model;

/**
 * What a share is about, for the share report: the shared item's id and one extra field.
 */
public class ShareInfo {

    private String id;
    private String ext1;

    public ShareInfo() {
    }

    public ShareInfo(String id, String ext1) {
        this.id = id;
        this.ext1 = ext1;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }
}
