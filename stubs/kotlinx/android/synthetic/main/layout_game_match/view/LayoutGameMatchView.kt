// Stands in for the view properties that the kotlin-android-extensions plugin (kotlinx.android.synthetic,
// which Kotlin 2 no longer runs) generates for layout_game_match: each looks its view up by id.
package kotlinx.android.synthetic.main.layout_game_match.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.tencent.wegame.moment.R

val View.lottie_play: LottieAnimationView get() = findViewById(R.id.lottie_play)
val View.match_num: TextView get() = findViewById(R.id.match_num)
val View.match_title: TextView get() = findViewById(R.id.match_title)
val View.match_score: TextView get() = findViewById(R.id.match_score)
val View.match_info_layout: View get() = findViewById(R.id.match_info_layout)
val View.left_logo: ImageView get() = findViewById(R.id.left_logo)
val View.left_team: TextView get() = findViewById(R.id.left_team)
val View.right_logo: ImageView get() = findViewById(R.id.right_logo)
val View.right_team: TextView get() = findViewById(R.id.right_team)
val View.liveplay: View get() = findViewById(R.id.liveplay)
