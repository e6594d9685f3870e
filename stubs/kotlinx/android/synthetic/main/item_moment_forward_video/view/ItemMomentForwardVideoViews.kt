// Stands in for the view properties that the kotlin-android-extensions plugin (kotlinx.android.synthetic,
// which Kotlin 2 no longer runs) generates for item_moment_forward_video: each looks its view up by id.
package kotlinx.android.synthetic.main.item_moment_forward_video.view

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wegame.moment.R

val View.tv_video_title: TextView get() = findViewById(R.id.tv_video_title)
val View.tv_video_desc: TextView get() = findViewById(R.id.tv_video_desc)
val View.iv_video_mute: ImageView get() = findViewById(R.id.iv_video_mute)
val View.iv_video_bg: ImageView get() = findViewById(R.id.iv_video_bg)
val View.iv_play: ImageView get() = findViewById(R.id.iv_play)
val View.fl_video_play_part: FrameLayout get() = findViewById(R.id.fl_video_play_part)
val View.fl_play_stub: FrameLayout get() = findViewById(R.id.fl_play_stub)
val View.ll_play: LinearLayout get() = findViewById(R.id.ll_play)
val View.tv_duration: TextView get() = findViewById(R.id.tv_duration)
