/*
 * Shows how many characters are left in the title or body input, whichever has focus, and colors
 * the count by whether the field is empty, within its limit or over it. updateCounter measures the
 * focused field and subtracts that length from the field's limit. It then passes the result to
 * updateColor. An optional ReservedLengthProvider lets part of the body text go uncounted.
 */
package com.tencent.wegame.publish.common.present

import android.content.Context
import android.widget.EditText
import android.widget.TextView
import com.tencent.wegame.emoji.EmojiHelper
import com.tencent.wegame.publish.R
import org.jetbrains.anko.textColor

/**
 * 输入框字数限制
 */
class TextLengthCounter(private val editTitle: EditText, private val editBody: EditText, private val remaining: TextView) {

    private val titleMaxLength: Int = 25

    /**
     * Starting value only: init replaces it with the max_length_count integer resource before any
     * count is made.
     */
    private var bodyMaxLength = 1000

    private val context: Context = editBody.context

    private var reservedProvider: ReservedLengthProvider? = null

    init {
         bodyMaxLength = context.resources.getInteger(R.integer.max_length_count)
    }

    fun setReservedProvider(provider: ReservedLengthProvider?) {
        reservedProvider = provider
    }

    /**
     * 更新剩余字符数和相关的颜色面板
     */
    fun updateCounter() {
        val titleFocused = editTitle.isFocused
        val bodyFocused = editBody.isFocused
        // When neither field has focus, the counter text is cleared and its color is left as it
        // was.
        if (!titleFocused && !bodyFocused) {
            remaining.text = null
            return
        }

        if (titleFocused) {
            val text = editTitle.text
            val titleLength = EmojiHelper.measureLength(text, true)
            val remainingLength = titleMaxLength - titleLength
            remaining.text = remainingLength.toString()
            updateColor(remainingLength, titleMaxLength)
        } else {
            val bodyText = editBody.text
            val bodyLengthOriginal = bodyText?.length ?: 0
            val reservedLength = reservedProvider?.getReservedLength() ?: 0
            // The reserved part is subtracted only when the body is at least that long. With 30
            // characters and 10 reserved the count is 20, but with 5 characters and 10 reserved it
            // stays 5.
            val bodyLength = if (bodyLengthOriginal <= 0 || bodyLengthOriginal < reservedLength) bodyLengthOriginal else bodyLengthOriginal - reservedLength
            val remainingLength = bodyMaxLength - bodyLength

            remaining.text = remainingLength.toString()
            updateColor(remainingLength, bodyMaxLength)
        }
    }

    /**
     * Picks one of three colors: remaining equal to the limit (nothing counted yet), remaining
     * zero or more, or remaining negative once the text is over the limit.
     */
    private fun updateColor(remainingLength: Int, maxLength: Int) {
        when {
            remainingLength == maxLength -> remaining.textColor = context.resources.getColor(R.color.text_max_length)
            remainingLength >= 0 -> remaining.textColor = context.resources.getColor(R.color.text_left_length)
            else -> remaining.textColor = context.resources.getColor(R.color.text_exceed_length)
        }
    }

    /**
     * Supplies a body length to leave out of the count; when no provider is set, the reserved
     * length is 0.
     */
    interface ReservedLengthProvider {
        fun getReservedLength(): Int
    }
}
