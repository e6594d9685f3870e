/*
 * Numeric codes for the request type field: text 4, image 5, video 8.
 */
package com.tencent.wegame.publish.moment

enum class PublishType(val value: Int) {
    Text(4),
    Img(5),
    Video(8),
}
