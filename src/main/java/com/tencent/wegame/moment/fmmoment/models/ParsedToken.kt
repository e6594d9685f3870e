package com.tencent.wegame.moment.fmmoment.models

/**
 * One token found in a feed's text: its kind ("link", "video", "image" or "topic"), the index of
 * the form entry it refers to (-1 when it has none) and its title.
 */
data class ParsedToken(val type: String, val index: Int, val title: String)
