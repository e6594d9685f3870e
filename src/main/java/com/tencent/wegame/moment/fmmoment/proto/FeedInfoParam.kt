package com.tencent.wegame.moment.fmmoment.proto

import android.support.annotation.Keep

/**
 * The detail request of one moment: its id and the user asking.
 */
@Keep
class FeedInfoParam(var iid: String, var uid: String)
