package com.tencent.wegame.mediapicker.photo;

import com.tencent.wegame.mediapicker.base.MediaItem;

/**
 * The picker's first entry, which takes a new photo with the camera.
 */
public class CameraItem extends MediaItem {
}
