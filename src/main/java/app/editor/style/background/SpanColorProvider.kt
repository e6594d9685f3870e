/*
 * Contract for editor spans that track a selected flag and a BackgroundColorSpan, which createSpan
 * makes and backgroundSpan holds.
 */
package app.editor.style.background

import android.text.style.BackgroundColorSpan

/**
 * A span that can be drawn selected: it makes the background span put under its text then.
 */
interface SpanColorProvider {
    var selected: Boolean

    var backgroundSpan: BackgroundColorSpan?

    fun createSpan(): BackgroundColorSpan
}
