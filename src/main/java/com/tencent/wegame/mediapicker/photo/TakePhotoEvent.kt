package com.tencent.wegame.mediapicker.photo

/**
 * Posted on the greenrobot bus when a photo was taken with the camera: its file path.
 */
class TakePhotoEvent(val path: String)
