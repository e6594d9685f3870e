// Stands in for the view properties that the kotlin-android-extensions plugin (kotlinx.android.synthetic,
// which Kotlin 2 no longer runs) generates for title_game_tab: each looks its view up by id.
package kotlinx.android.synthetic.main.title_game_tab.view

import android.support.design.widget.TabLayout
import android.view.View
import com.guide.tips.tracker.free.booster.PUBGLite.R

val View.tablayout: TabLayout get() = findViewById(R.id.tablayout)
