// Stands in for the view properties that the kotlin-android-extensions plugin (kotlinx.android.synthetic,
// which Kotlin 2 no longer runs) generates for fragment_game_achievement: each looks its view up by id.
package kotlinx.android.synthetic.main.fragment_game_achievement.view

import android.view.View
import com.guide.tips.tracker.free.booster.PUBGLite.R
import com.tencent.wegame.core.view.WGRefreshLayout

val View.refreshLayout: WGRefreshLayout get() = findViewById(R.id.refreshLayout)
