// Stands in for the view properties that the kotlin-android-extensions plugin (kotlinx.android.synthetic,
// which Kotlin 2 no longer runs) generates for item_moment_post_detail: each looks its view up by id.
package kotlinx.android.synthetic.main.item_moment_post_detail.view

import android.view.View
import android.widget.TextView
import com.tencent.wegame.moment.MomentViewIds
import com.tencent.wegame.moment.fmmoment.detail.DetailTitleView

val View.detail_title_view: DetailTitleView get() = findViewById(MomentViewIds.detail_title_view)
val View.tv_content: TextView get() = findViewById(MomentViewIds.tv_content)
