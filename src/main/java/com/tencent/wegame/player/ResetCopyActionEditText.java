/*
 * An edit text whose paste action first rewrites the system clipboard to drop one trailing slash,
 * then lets the base class paste. Copy, cut and every other menu action pass straight to the base
 * class.
 */
package com.tencent.wegame.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.tencent.wegame.core.utils.ClipboardUtils;

public class ResetCopyActionEditText extends AppCompatEditText {
    public ResetCopyActionEditText(Context context) {
        super(context);
    }

    public ResetCopyActionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResetCopyActionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onTextContextMenuItem(int id) {
        switch (id){
            case android.R.id.copy:
                return super.onTextContextMenuItem(android.R.id.copy);
            case android.R.id.paste:
                // strip a trailing "/" from the clipboard text before pasting
                String rawString = ClipboardUtils.getText(getContext());
                // Empty or null clipboard text is left alone. Only one slash is removed, so
                // "abc//" pastes as "abc/".
                if (!TextUtils.isEmpty(rawString) && rawString.endsWith("/")) {
                    CharSequence target = rawString.subSequence(0,rawString.length()-1);
                    // The clipboard itself is changed, so the base paste below reads the trimmed
                    // text, and the text stays trimmed on the clipboard afterwards.
                    ClipboardUtils.setText(getContext(),target);
                }
                return super.onTextContextMenuItem(id);
            case android.R.id.cut:
                return super.onTextContextMenuItem(android.R.id.cut);
        }
        // Menu items other than copy, paste and cut reach the base class here.
        return super.onTextContextMenuItem(id);
    }
}
