/*
 * Holds one stream from a search answer; both fields are nullable, since the answer may leave them
 * out.
 */
package com.tencent.wegame.search.proto

import android.support.annotation.Keep

/**
 * A live stream found by search.
 */
@Keep
class VedioStreamInfo {
    var live_id: String? = null
    /** The stream's title as search lists it (the room's or its streamer's name). */
    var name: String? = null
}
