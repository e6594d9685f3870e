package com.tencent.wegame.mediapicker.photo

/**
 * Posted on the greenrobot bus when the picker closes with photos chosen: the whole chosen set.
 */
class SelectPhotoEvent(val photos: List<String>)
