// Stands in for the view properties that the kotlin-android-extensions plugin (kotlinx.android.synthetic,
// which Kotlin 2 no longer runs) generates for activity_video_detail: each looks its view up by id.
package kotlinx.android.synthetic.main.activity_video_detail

import android.app.Activity
import android.support.v4.widget.NestedScrollView
import android.widget.FrameLayout
import com.guide.tips.tracker.free.booster.PUBGLite.R
import com.tencent.gpframework.bidiswipe.BidiSwipeRefreshLayout

/**
 * Looks the view up on every read, where the plugin caches views read inside the activity's own
 * Kotlin class.
 */
val Activity.playerContainer: FrameLayout get() = findViewById(R.id.playerContainer)
val Activity.scrollViewId: NestedScrollView get() = findViewById(R.id.scrollViewId)
val Activity.refreshLayout: BidiSwipeRefreshLayout get() = findViewById(R.id.refreshLayout)
