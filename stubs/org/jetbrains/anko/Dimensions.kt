// Stand-in for Anko (org.jetbrains.anko:anko-commons 0.10, not served here): dip and dimen.
package org.jetbrains.anko

import android.content.Context
import android.support.annotation.DimenRes
import android.view.View

/** [value] density-independent pixels in pixels. */
fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()

fun View.dip(value: Int): Int = context.dip(value)

/** The dimension resource in whole pixels. */
fun Context.dimen(@DimenRes resource: Int): Int = resources.getDimensionPixelSize(resource)

fun View.dimen(@DimenRes resource: Int): Int = context.dimen(resource)
