package com.tencent.wegame.gamestore;

import android.support.annotation.Keep;

/**
 * The data of a published comment; the screen only checks that it is present.
 */
@Keep
class PublishedCommentResponse {
}
