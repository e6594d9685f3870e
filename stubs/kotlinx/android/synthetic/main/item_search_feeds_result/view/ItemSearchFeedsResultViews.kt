// Stands in for the view properties that the kotlin-android-extensions plugin (kotlinx.android.synthetic,
// which Kotlin 2 no longer runs) generates for item_search_feeds_result: each looks its view up by id.
package kotlinx.android.synthetic.main.item_search_feeds_result.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.guide.tips.tracker.free.booster.PUBGLite.R

val View.search_feed_icon: ImageView get() = findViewById(R.id.search_feed_icon)
val View.search_video_btn: ImageView get() = findViewById(R.id.search_video_btn)
val View.search_feed_name: TextView get() = findViewById(R.id.search_feed_name)
val View.search_feed_time: TextView get() = findViewById(R.id.search_feed_time)
val View.search_feed_reply: TextView get() = findViewById(R.id.search_feed_reply)
