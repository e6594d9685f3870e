package com.tencent.wegame.photogallery

import java.io.Serializable

/**
 * What the deletable gallery opens with: the photos and the one shown first.
 */
class ImgGalleryData(val position: Int, val photos: List<String>) : Serializable
