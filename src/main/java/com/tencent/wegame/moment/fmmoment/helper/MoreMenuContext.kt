package com.tencent.wegame.moment.fmmoment.helper

import com.tencent.wegame.moment.fmmoment.FeedVideoController
import com.tencent.wegame.moment.fmmoment.models.FeedBean

/**
 * What a feed's more menu acts in: the list's controller (none on the detail page) and the feed
 * the menu was opened for.
 */
class MoreMenuContext(val controller: FeedVideoController?, val feed: FeedBean)
