// Stands in for the view properties that the kotlin-android-extensions plugin (kotlinx.android.synthetic,
// which Kotlin 2 no longer runs) generates for fragment_prefetch in a fragment: each looks its view up by id
// in the fragment's view.
package kotlinx.android.synthetic.main.fragment_prefetch

import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import com.tencent.wegame.moment.R

/**
 * Throws when the fragment has no view, where the plugin gives null, and finds the view on every
 * read instead of caching it.
 */
val Fragment.recycler_view: RecyclerView get() = view!!.findViewById(R.id.recycler_view)
