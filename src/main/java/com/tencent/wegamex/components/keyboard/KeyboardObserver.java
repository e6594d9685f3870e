/*
 * Declares the callback that reports the soft keyboard appearing, with its height, and
 * disappearing.
 */
package com.tencent.wegamex.components.keyboard;

public interface KeyboardObserver {

    interface KeyboardStateCallback {
        void onKeyboardShown(int keyboardHeight);
        void onKeyboardHidden();
    }
}
