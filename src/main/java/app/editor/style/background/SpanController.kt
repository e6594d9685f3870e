/*
 * Contract for editor spans that re-check themselves against a Spannable after edits.
 */
package app.editor.style.background

import android.text.Spannable

/**
 * A span that checks its text after an edit; true when the text no longer matches and the span's
 * styling was taken off.
 */
interface SpanController {
    fun removeIfMatched(spannable: Spannable): Boolean
}
