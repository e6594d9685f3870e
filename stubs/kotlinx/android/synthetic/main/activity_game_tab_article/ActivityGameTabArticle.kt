// Stands in for the view properties that the kotlin-android-extensions plugin (kotlinx.android.synthetic,
// which Kotlin 2 no longer runs) generates for activity_game_tab_article: each looks its view up by id.
package kotlinx.android.synthetic.main.activity_game_tab_article

import android.app.Activity
import android.support.v4.widget.NestedScrollView
import com.guide.tips.tracker.free.booster.PUBGLite.R
import com.tencent.wegame.core.view.WGRefreshLayout

/**
 * Looks the view up on every read, where the plugin caches views read inside the activity's own
 * Kotlin class.
 */
val Activity.refresh_layout: WGRefreshLayout get() = findViewById(R.id.refresh_layout)
val Activity.scroll_view: NestedScrollView get() = findViewById(R.id.scroll_view)
