// Stands in for the view properties that the kotlin-android-extensions plugin (kotlinx.android.synthetic,
// which Kotlin 2 no longer runs) generates for content_video_view: each looks its view up by id.
package kotlinx.android.synthetic.main.content_video_view.view

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.tencent.wegame.moment.MomentViewIds

val View.content_video_container: View get() = findViewById(MomentViewIds.content_video_container)
val View.content_video_view: ViewGroup get() = findViewById(MomentViewIds.content_video_view)
val View.content_video_text: TextView get() = findViewById(MomentViewIds.content_video_text)
val View.content_video_title: TextView get() = findViewById(MomentViewIds.content_video_title)
val View.content_video_cover: ImageView get() = findViewById(MomentViewIds.content_video_cover)
val View.content_video_duration: TextView get() = findViewById(MomentViewIds.content_video_duration)
val View.content_video_loading: ImageView get() = findViewById(MomentViewIds.content_video_loading)
val View.content_video_mute: ImageView get() = findViewById(MomentViewIds.content_video_mute)
