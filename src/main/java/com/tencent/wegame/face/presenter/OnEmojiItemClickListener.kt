/*
 * Receives emoji taps together with their group; it is Serializable so FacePanelFragment can carry
 * it in its argument Bundle.
 */
package com.tencent.wegame.face.presenter

import com.tencent.wegame.emoji.model.Emoji
import com.tencent.wegame.emoji.model.EmojiGroup
import java.io.Serializable

interface OnEmojiItemClickListener: Serializable {
    fun onEmojiClicked(emoji: Emoji, emojiPanel: EmojiGroup)

}
