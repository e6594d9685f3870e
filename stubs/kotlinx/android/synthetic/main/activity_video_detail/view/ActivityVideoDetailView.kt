// Stands in for the view properties that the kotlin-android-extensions plugin (kotlinx.android.synthetic,
// which Kotlin 2 no longer runs) generates for activity_video_detail on a View: each looks its view up by id.
package kotlinx.android.synthetic.main.activity_video_detail.view

import android.view.View
import com.guide.tips.tracker.free.booster.PUBGLite.R
import com.tencent.gpframework.bidiswipe.BidiSwipeRefreshLayout

val View.refreshLayout: BidiSwipeRefreshLayout get() = findViewById(R.id.refreshLayout)
