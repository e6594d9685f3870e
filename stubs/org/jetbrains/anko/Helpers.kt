// Stand-in for Anko (org.jetbrains.anko:anko-commons 0.10, not served here): find, runOnUiThread and
// SpannableStringBuilder.append with spans.
package org.jetbrains.anko

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.support.annotation.IdRes
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View

/** The descendant view with [id]; throws if there is none. */
inline fun <reified T : View> View.find(@IdRes id: Int): T =
        findViewById<T>(id) ?: throw IllegalStateException("View ID $id not found")

private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

/** Runs [f] now on the main thread, or posts it there from any other thread. */
fun Context.runOnUiThread(f: Context.() -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) f() else mainHandler.post { f() }
}

/** Appends [text] with every one of [spans] set over it. */
fun SpannableStringBuilder.append(text: CharSequence, vararg spans: Any): SpannableStringBuilder {
    val start = length
    append(text)
    for (span in spans) {
        setSpan(span, start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return this
}
