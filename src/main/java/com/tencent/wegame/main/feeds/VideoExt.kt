/*
 * vid stays null when the parsed text has no such field.
 */
package com.tencent.wegame.main.feeds

/**
 * The extra data of a recommended video (the JSON text of its ext_data): the video's id.
 */
class VideoExt {
    var vid: String? = null
}
