// Stands in for the view properties that the kotlin-android-extensions plugin (kotlinx.android.synthetic,
// which Kotlin 2 no longer runs) generates for item_game_achievement: each looks its view up by id.
package kotlinx.android.synthetic.main.item_game_achievement.view

import android.support.constraint.Group
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.guide.tips.tracker.free.booster.PUBGLite.R

val View.roleName: TextView get() = findViewById(R.id.roleName)
val View.descView: TextView get() = findViewById(R.id.descView)
val View.iconView: ImageView get() = findViewById(R.id.iconView)
val View.achieveGroup: Group get() = findViewById(R.id.achieveGroup)
val View.dateView: TextView get() = findViewById(R.id.dateView)
val View.achievementView: TextView get() = findViewById(R.id.achievementView)
