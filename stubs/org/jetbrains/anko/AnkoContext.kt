// Stand-in for Anko (org.jetbrains.anko:anko-sdk25 / anko-commons 0.10, not served here): the layout DSL the app
// uses (UI, verticalLayout, linearLayout, textView) and its AnkoContext.
package org.jetbrains.anko

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import android.widget.LinearLayout
import android.widget.TextView

/** Holds the one root view built inside a UI { } block. */
class AnkoContext<out T>(val ctx: Context, val owner: T) : ViewManager {
    private var root: View? = null

    val view: View
        get() = root ?: throw IllegalStateException("View was not set previously")

    override fun addView(view: View?, params: ViewGroup.LayoutParams?) {
        if (view == null) return
        if (root != null) throw IllegalStateException("View is already set: $root")
        if (params != null) view.layoutParams = params
        root = view
    }

    override fun updateViewLayout(view: View, params: ViewGroup.LayoutParams) {
        throw UnsupportedOperationException("AnkoContext can't update view layout")
    }

    override fun removeView(view: View) {
        throw UnsupportedOperationException("AnkoContext can't remove view")
    }
}

/** Builds views in [init] without setting them as any Activity's content. */
fun Context.UI(init: AnkoContext<Context>.() -> Unit): AnkoContext<Context> = AnkoContext(this, this).apply(init)

private val ViewManager.viewContext: Context
    get() = when (this) {
        is ViewGroup -> context
        is AnkoContext<*> -> ctx
        else -> throw IllegalArgumentException("$this is not a supported view manager")
    }

private fun <V : View> ViewManager.addTo(view: V): V {
    when (this) {
        is ViewGroup -> addView(view)
        else -> addView(view, null)
    }
    return view
}

/**
 * The block gets a plain LinearLayout here, not Anko's _LinearLayout, so lparams and the other
 * child layout helpers are not available inside it.
 */
fun ViewManager.verticalLayout(init: LinearLayout.() -> Unit): LinearLayout {
    val layout = LinearLayout(viewContext)
    layout.orientation = LinearLayout.VERTICAL
    layout.init()
    return addTo(layout)
}

fun ViewManager.linearLayout(init: LinearLayout.() -> Unit): LinearLayout {
    val layout = LinearLayout(viewContext)
    layout.init()
    return addTo(layout)
}

fun ViewManager.textView(init: TextView.() -> Unit): TextView {
    val textView = TextView(viewContext)
    textView.init()
    return addTo(textView)
}

fun ViewManager.textView(text: CharSequence?, init: TextView.() -> Unit): TextView =
        textView {
            setText(text)
            init()
        }
