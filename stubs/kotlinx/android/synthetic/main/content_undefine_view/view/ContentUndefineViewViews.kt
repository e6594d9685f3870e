// Stands in for the view properties that the kotlin-android-extensions plugin (kotlinx.android.synthetic,
// which Kotlin 2 no longer runs) generates for content_undefine_view: each looks its view up by id.
package kotlinx.android.synthetic.main.content_undefine_view.view

import android.view.View
import android.widget.TextView
import com.tencent.wegame.moment.MomentViewIds

val View.content_undefine_text: TextView get() = findViewById(MomentViewIds.content_undefine_text)
