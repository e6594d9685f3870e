package com.tencent.wegame.publish.moment

import android.support.annotation.Keep

/**
 * The pixel size of one published image, listed in PublishData's image_sizes.
 */
@Keep
class ImgSize(var width: Int = 0, var height: Int = 0)
