package com.tencent.wegame.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.wegame.core.StyleableResources;
import com.tencent.wegame.framework.common.util.FontLoader;

/** A TextView with custom font support. */
public class FontTextView extends TextView {
    public FontTextView(Context context) {
        super(context);
        applyAttributes(context, null, 0, 0);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs, 0, 0);
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(context, attrs, defStyle, 0);
    }

    private void applyAttributes(Context context, AttributeSet attributeSet,
                                 int defStyleAttr, int defStyleRes) {
        TypedArray a = getContext().obtainStyledAttributes(attributeSet,
                StyleableResources.FontTextView, defStyleAttr, defStyleRes);
        int textStyle = Typeface.NORMAL;
        // Reads android:textStyle directly from the XML attributes; if it is absent the value is
        // -1, the same value setTypeface(String) passes to FontLoader.
        if (attributeSet != null) {
            textStyle = attributeSet.getAttributeIntValue("http://schemas.android.com/apk/res/android", "textStyle", -1);
        }
        String typefaceName = a.getString(StyleableResources.FontTextView_fontName);
        // Without a fontName attribute the default typeface is kept.
        if (typefaceName != null) {
            setFont(typefaceName, textStyle);
        }
        a.recycle();
    }

    public void setTypeface(String typeface) {
        setFont(typeface, -1);
    }

    public void setFont(String typeface, int style) {
        Typeface load = FontLoader.load(this.getContext(), typeface, style);
        setTypeface(load);
    }
}
