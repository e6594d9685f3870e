/*
 * Immutable holder of one stored bundle's path, fixed at construction and read through getUrl.
 */
package com.tencent.rn.update.model;

/**
 * A React Native bundle kept on the device.
 */
public class RNLocalItem {
    private final String url;

    public RNLocalItem(String url) {
        this.url = url;
    }

    /** The bundle file's path. */
    public String getUrl() {
        return url;
    }
}
