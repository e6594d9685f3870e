/*
 * Plain mutable album holder, filled field by field; count is its own field and is not computed
 * from images.
 */
package com.tencent.wegame.photopicker.base;

import java.util.List;

/**
 * One album of the device's pictures: its name, how many pictures it holds and the pictures.
 */
public class AlbumBucket {
    public int count;
    public String name;
    public List<ImageItem> images;
}
