/*
 * Makes a new, independent editable title box on each call and reports its edits through the
 * caller's callback. The service holds no state between calls; the caller owns the returned field.
 */
package com.tencent.wegame.search

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.tencent.wegame.service.business.search.SearchServiceProtocol
import com.tencent.wegame.service.business.search.SearchTitleCallback

/**
 * The search module's service to other screens: a search title box they put in their title bar.
 */
class SearchService : SearchServiceProtocol {

    /**
     * The box is a one-line field with the keyboard's search key; each change of its text goes to
     * onKeywordChanged, the search key (or enter) to onKeywordSubmit with the trimmed keyword.
     */
    override fun appendSearchTitleBox(activity: Activity, parent: ViewGroup, callback: SearchTitleCallback): EditText {
        val editText = EditText(activity)
        editText.setSingleLine(true)
        editText.imeOptions = EditorInfo.IME_ACTION_SEARCH
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Runs after every change, including text set by code, so a caller that sets the
                // text also hears about it. A null editable is reported as an empty keyword.
                callback.onKeywordChanged(s?.toString() ?: "")
            }
        })
        // Accepts both the keyboard's search action and a hardware enter key. Only the key's down
        // event counts, so one press submits once, and returning true consumes it.
        editText.setOnEditorActionListener { view, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)) {
                callback.onKeywordSubmit(view.text.toString().trim())
                true
            } else {
                false
            }
        }
        parent.addView(editText, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return editText
    }
}
