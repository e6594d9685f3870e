package app.editor

import android.text.Editable
import android.text.Selection

/**
 * Replaces the current selection (in either direction) with the given text.
 */
fun replaceSelection(editable: Editable, text: CharSequence) {
    var selectionStart = Selection.getSelectionStart(editable)
    var selectionEnd = Selection.getSelectionEnd(editable)

    // A backwards selection has end before start; swap so replace gets an ordered range.
    if (selectionEnd < selectionStart) {
        val temp = selectionEnd
        selectionEnd = selectionStart
        selectionStart = temp
    }
    // With no selection both ends are equal, so text is inserted at the cursor.
    editable.replace(selectionStart, selectionEnd, text)
}
