/*
 * Holds the two paths ImageCompressor produces for one picture; both are fixed at construction,
 * and path equals sourcePath when the picture was sent unchanged.
 */
package com.tencent.wegame.core.utils;

/**
 * A picture made ready for upload: the file to send (path) and the picture it was made from
 * (sourcePath).
 */
public class CompressedImage {
    private final String sourcePath;
    private final String path;

    public CompressedImage(String sourcePath, String path) {
        this.sourcePath = sourcePath;
        this.path = path;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public String getPath() {
        return path;
    }
}
