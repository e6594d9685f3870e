/*
 * Coordinates a text field, a toggle button and an emoji panel view. The panel counts as shown
 * only while its view is VISIBLE, and every swap hides one side before showing the other. The
 * setters only store references, so all of them must run before build, which attaches the touch
 * and click listeners using the values held at that moment. Keyboard calls go to the provider's
 * field when it gives one, else to the bound field.
 */
package com.tencent.wegame.face.keyboard

import android.app.Activity
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * Switches an input area between the soft keyboard and an emotion (emoji) panel: the bound button
 * toggles between them, touching the text field brings the keyboard back, and hide closes both.
 * Built with with(activity)...build().
 */
class EmotionKeyboard private constructor(private val activity: Activity) {

    /**
     * Names the text field that takes the typing when the keyboard comes back; the bound field when
     * none is set.
     */
    interface EditTextProvider {
        fun getEditText(): EditText?
    }

    private var emotionView: View? = null
    private var contentView: View? = null
    private var editText: EditText? = null
    private var emotionButton: View? = null
    private var autoShowSoftInput = true
    private var editTextProvider: EditTextProvider? = null

    /**
     * Looked up from the activity on every access rather than cached.
     */
    private val inputManager: InputMethodManager
        get() = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    fun setEmotionView(view: View?): EmotionKeyboard {
        emotionView = view
        return this
    }

    fun bindToContent(view: View?): EmotionKeyboard {
        contentView = view
        return this
    }

    fun bindToEditText(edit: EditText?): EmotionKeyboard {
        editText = edit
        return this
    }

    fun bindToEmotionButton(button: View?): EmotionKeyboard {
        emotionButton = button
        return this
    }

    fun setAutoShowSoftInput(auto: Boolean): EmotionKeyboard {
        autoShowSoftInput = auto
        return this
    }

    fun setEditTextProvider(provider: EditTextProvider?): EmotionKeyboard {
        editTextProvider = provider
        return this
    }

    fun build(): EmotionKeyboard {
        // Returning false leaves the touch to the EditText as well, so focus and cursor placement
        // still happen after the panel closes.
        editText?.setOnTouchListener { _, event ->
            handleTouchEvent(event)
            false
        }
        emotionButton?.setOnClickListener {
            // The button toggles: when the panel shows, it swaps to the keyboard, and otherwise it
            // hides the keyboard first, then shows the panel.
            if (isPanelShowing()) {
                hidePanel()
                showSoftInput()
            } else {
                hideSoftInput()
                emotionView?.visibility = View.VISIBLE
            }
        }
        if (autoShowSoftInput) {
            showSoftInput()
        }
        return this
    }

    /**
     * False when no panel view was set, so without one the button only ever hides the keyboard and
     * shows nothing.
     */
    fun isPanelShowing(): Boolean = emotionView?.visibility == View.VISIBLE

    /**
     * A touch released on a text field while the panel shows swaps the panel for the keyboard.
     */
    fun handleTouchEvent(event: MotionEvent?) {
        if (event?.action == MotionEvent.ACTION_UP && isPanelShowing()) {
            hidePanel()
            showSoftInput()
        }
    }

    /**
     * Closes the emotion panel and the soft keyboard.
     */
    fun hide() {
        hidePanel()
        hideSoftInput()
    }

    /**
     * A back press closes the panel when it shows; true when it did.
     */
    fun interceptBackPress(): Boolean {
        if (isPanelShowing()) {
            hidePanel()
            return true
        }
        return false
    }

    /**
     * The provider wins when it returns a field, and a provider that returns null falls back to
     * the bound field.
     */
    private fun targetEditText(): EditText? = editTextProvider?.getEditText() ?: editText

    private fun hidePanel() {
        emotionView?.visibility = View.GONE
    }

    private fun showSoftInput() {
        val target = targetEditText() ?: return
        target.requestFocus()
        // Deferred to the field's message queue, so the request runs after the focus change above
        // has been handled. With no field at all, nothing is shown.
        target.post { inputManager.showSoftInput(target, 0) }
    }

    private fun hideSoftInput() {
        // Any view attached to the window gives a usable token, so the field, the content view or
        // the focused view is tried in turn. When none has a token, nothing is done.
        val token = (targetEditText() ?: contentView ?: activity.currentFocus)?.windowToken ?: return
        inputManager.hideSoftInputFromWindow(token, 0)
    }

    companion object {
        @JvmStatic
        fun with(activity: Activity): EmotionKeyboard = EmotionKeyboard(activity)
    }
}
