/*
 * Gets the clipboard service from the given context. getText returns only the first item,
 * converted to text; setText replaces the whole clip with a plain-text one that has no label.
 */
package com.tencent.wegame.core.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Reads and writes the system clipboard as plain text.
 */
public final class ClipboardUtils {

    private ClipboardUtils() {
    }

    /**
     * The clipboard's first item as text, or null when the clipboard is empty.
     */
    public static String getText(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // A missing clipboard service or an empty clipboard both give null.
        if (clipboard == null || !clipboard.hasPrimaryClip()) {
            return null;
        }
        ClipData clip = clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return null;
        }
        // coerceToText also turns URI and intent items into text, so a clip that is not plain text
        // can still yield a string.
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? null : text.toString();
    }

    public static void setText(Context context, CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // The new clip replaces whatever was on the clipboard; a null text is passed on as it
            // is.
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }
}
