// Stand-in for SpEditTool (com.github.sunhapper.SpEditTool, SpX; not served here): SpXEditText. The app uses it as a
// plain multi-line text field and inserts none of SpEditTool's whole-deleting spans, so none are handled here.
package com.sunhapper.x.spedit.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class SpXEditText extends AppCompatEditText {

    public SpXEditText(Context context) {
        super(context);
    }

    public SpXEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpXEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
