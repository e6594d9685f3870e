/*
 * Entry points for emoji support. createEmojiPanel first rebuilds the shared emoji groups from the
 * parent's context, then inflates the face panels into that parent, bound to the given EditText,
 * and returns the panel view.
 */
package com.tencent.wegame.emoji

import android.content.Context
import android.support.v4.app.FragmentManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.tencent.wegame.emoji.panel.EmojiPanelManager
import com.tencent.wegame.face.presenter.FacePanelsPresenter

object EmojiHelper {
    fun init(context: Context) {
    }

    fun createEmojiPanel(fm: FragmentManager, parent: ViewGroup, editText: EditText): View {
        EmojiPanelManager.getInstance().loadEmojis(parent.context)
        return FacePanelsPresenter().inflatePanels(fm, parent, editText)
    }

    fun setEmojiText(context: Context, textView: TextView, msg: CharSequence) {
        textView.text = msg
    }

    fun setTextWithEmoji(context: Context, textView: TextView, msg: CharSequence) {
        textView.text = msg
    }

    /**
     * Counts UTF-16 units, so an emoji stored as a surrogate pair counts as 2.
     */
    fun measureLength(txt: CharSequence, useNewRule: Boolean): Int {
        return txt.length
    }
}
