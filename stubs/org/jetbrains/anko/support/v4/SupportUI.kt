// Stand-in for Anko (org.jetbrains.anko:anko-support-v4 0.10, not served here): Fragment.UI.
package org.jetbrains.anko.support.v4

import android.support.v4.app.Fragment
import org.jetbrains.anko.AnkoContext

/** Builds views in [init] with the fragment's activity as context. */
fun Fragment.UI(init: AnkoContext<Fragment>.() -> Unit): AnkoContext<Fragment> =
        AnkoContext(requireActivity(), this).apply(init)
