/*
 * toggle sets isSelected and index: index is the place in PhotoSelection.selected, -1 when not
 * chosen.
 */
package com.tencent.wegame.mediapicker.photo;

import com.tencent.wegame.mediapicker.base.MediaItem;

/**
 * A picture in the picker: its path, whether it is chosen and its place among the chosen ones.
 */
public class PhotoItem extends MediaItem {
    public String path;
    public boolean isSelected;
    public int index;
}
