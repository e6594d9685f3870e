// Stands in for the view properties that the kotlin-android-extensions plugin (kotlinx.android.synthetic,
// which Kotlin 2 no longer runs) generates for content_image_view: each looks its view up by id.
package kotlinx.android.synthetic.main.content_image_view.view

import android.view.View
import android.widget.GridLayout
import android.widget.TextView
import com.tencent.wegame.moment.MomentViewIds

val View.content_image_text: TextView get() = findViewById(MomentViewIds.content_image_text)
val View.content_image_num: TextView get() = findViewById(MomentViewIds.content_image_num)
val View.content_image_container: GridLayout get() = findViewById(MomentViewIds.content_image_container)
