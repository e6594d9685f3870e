/*
 * Names four player kinds. No behavior is attached to them.
 */
package com.tencent.wegame.player

enum class PlayerType2 {
    IJK,
    TVK,
    TXCLOUD,
    YOUTUBE
}
