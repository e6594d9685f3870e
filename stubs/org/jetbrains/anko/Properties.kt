// Stand-in for Anko (org.jetbrains.anko:anko-sdk25 / anko-commons 0.10, not served here): the view properties the
// app sets (colours, backgrounds, image, text size, padding).
package org.jetbrains.anko

import android.support.v4.content.ContextCompat
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView

private fun noGetter(): Nothing = throw UnsupportedOperationException("Property does not have a getter")

/**
 * Reading gives the current text colour in this stub; Anko has no getter for textColor and reading
 * it is an error there.
 */
var TextView.textColor: Int
    get() = currentTextColor
    set(v) = setTextColor(v)

var TextView.textColorResource: Int
    get() = noGetter()
    set(colorId) = setTextColor(ContextCompat.getColor(context, colorId))

var TextView.textSizeDimen: Int
    get() = noGetter()
    set(dimenId) = setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(dimenId))

var View.backgroundColor: Int
    get() = noGetter()
    set(v) = setBackgroundColor(v)

var View.backgroundColorResource: Int
    get() = noGetter()
    set(colorId) = setBackgroundColor(ContextCompat.getColor(context, colorId))

var View.backgroundResource: Int
    get() = noGetter()
    set(v) = setBackgroundResource(v)

var ImageView.imageResource: Int
    get() = noGetter()
    set(v) = setImageResource(v)

/** Left and right padding together; top and bottom are kept. */
var View.horizontalPadding: Int
    get() = noGetter()
    set(value) = setPadding(value, paddingTop, value, paddingBottom)

var View.bottomPadding: Int
    get() = paddingBottom
    set(value) = setPadding(paddingLeft, paddingTop, paddingRight, value)
