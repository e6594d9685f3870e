// Stands in for the view properties that the kotlin-android-extensions plugin (kotlinx.android.synthetic,
// which Kotlin 2 no longer runs) generates for activity_comment_dialog: each looks its view up by id.
package kotlinx.android.synthetic.main.activity_comment_dialog

import android.app.Activity
import android.view.View
import com.tencent.gpframework.bidiswipe.BidiSwipeRefreshLayout
import com.tencent.wegame.comment.R

/**
 * Looks the view up on every read, where the plugin caches views read inside the activity's own
 * Kotlin class.
 */
val Activity.dialog_close: View get() = findViewById(R.id.dialog_close)
val Activity.refreshLayout: BidiSwipeRefreshLayout get() = findViewById(R.id.refreshLayout)
