/*
 * Builds a topic label shown as the name between two # marks, coloured by a foreground span, and
 * attaches this object as a span over the same range so the editor can find it again.
 * removeIfMatched later compares the spanned text with displayText to tell whether the user has
 * edited the label. selected, backgroundSpan and createSpan let the interfaces drive a separate
 * background highlight in backgroundColor.
 */
package app.editor.span

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import app.editor.style.background.SpanColorProvider
import app.editor.style.background.SpanController

class TopicSpan(val name: String = "topicuser") : SpanColorProvider, SpanMarker, SpanController {

    override var selected: Boolean = false

    /**
     * Tracks only the colour span from the latest createSpannable call. While it is null,
     * removeIfMatched cannot remove any colour.
     */
    private var mColorSpan: Any? = null

    var textColor: Int = 0xffff00ff.toInt()

    var backgroundColor: Int = 0xffffff00.toInt()

    override var backgroundSpan: BackgroundColorSpan? = null

    override fun createSpan(): BackgroundColorSpan {
        return BackgroundColorSpan(backgroundColor)
    }

    val displayText: CharSequence
        get() = "#$name#"

    /**
     * For name "abc" this gives "#abc# ": both spans cover 0..5, and the trailing space at index 5
     * stays outside them.
     */
    fun createSpannable(): Spannable {
        mColorSpan = ForegroundColorSpan(textColor)
        val span = SpannableString(displayText)
        span.setSpan(mColorSpan, 0, span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(this, 0, span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return SpannableStringBuilder().append(span).append(" ")
    }

    override fun toString(): String {
        return "TopicSpan{name=$name}"
    }

    /**
     * Returns false when this span is not attached, because getSpanStart gives -1. If the spanned
     * text was shortened from "#abc#" to "#ab#", it returns true and drops the colour.
     */
    override fun removeIfMatched(spannable: Spannable): Boolean {
        val spanStart = spannable.getSpanStart(this)
        val spanEnd = spannable.getSpanEnd(this)
        val isInvalidated = spanStart >= 0 && spanEnd >= 0
                && spannable.subSequence(spanStart, spanEnd).toString() != displayText.toString()
        if (isInvalidated && mColorSpan != null) {
            spannable.removeSpan(mColorSpan)
            mColorSpan = null
        }
        return isInvalidated
    }

}
