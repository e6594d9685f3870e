package com.tencent.wegame.publish.moment

import android.support.annotation.Keep

/**
 * Request of a text post: the common fields only.
 */
@Keep
class PublishTextParam : PublishParam()
