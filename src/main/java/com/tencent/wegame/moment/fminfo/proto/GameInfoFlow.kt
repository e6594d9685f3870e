package com.tencent.wegame.moment.fminfo.proto

import com.google.gson.JsonObject

/**
 * One entry of a game's info flow as the feeds service sends it: the feed card that shows it is
 * picked by its "layout_type" (or, without one, by its "feed_base.content_type"), and the card reads
 * the entry as its own bean.
 */
typealias GameInfoFlow = JsonObject
