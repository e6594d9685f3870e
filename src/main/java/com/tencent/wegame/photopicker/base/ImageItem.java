/*
 * Plain mutable holder: one public field and no checks.
 */
package com.tencent.wegame.photopicker.base;

/**
 * One picture of an album: its file path.
 */
public class ImageItem {
    public String path;
}
