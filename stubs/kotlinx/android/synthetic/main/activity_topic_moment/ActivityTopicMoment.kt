// Stands in for the view properties that the kotlin-android-extensions plugin (kotlinx.android.synthetic,
// which Kotlin 2 no longer runs) generates for activity_topic_moment: each looks its view up by id.
package kotlinx.android.synthetic.main.activity_topic_moment

import android.app.Activity
import android.support.design.widget.AppBarLayout
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.TextView
import com.tencent.wegame.moment.R
import com.tencent.wegame.moment.views.TopicMomentTabIndicatorView

/**
 * Each property here looks its view up on every read, where the plugin caches views read inside
 * the activity's own Kotlin class.
 */
val Activity.appbar_view: AppBarLayout get() = findViewById(R.id.appbar_view)
val Activity.count_desc: TextView get() = findViewById(R.id.count_desc)
val Activity.initial_title_view: TextView get() = findViewById(R.id.initial_title_view)
val Activity.left_nav_back_black_btn_view: View get() = findViewById(R.id.left_nav_back_black_btn_view)
val Activity.left_nav_back_white_btn_view: View get() = findViewById(R.id.left_nav_back_white_btn_view)
val Activity.left_pound_icon_view: View get() = findViewById(R.id.left_pound_icon_view)
val Activity.right_pound_icon_view: View get() = findViewById(R.id.right_pound_icon_view)
val Activity.start_left_pound_icon_view: View get() = findViewById(R.id.start_left_pound_icon_view)
val Activity.start_right_pound_icon_view: View get() = findViewById(R.id.start_right_pound_icon_view)
val Activity.start_title_view: TextView get() = findViewById(R.id.start_title_view)
val Activity.title_view: TextView get() = findViewById(R.id.title_view)
val Activity.order_selector_btn_view: TextView get() = findViewById(R.id.order_selector_btn_view)
val Activity.page_helper_root_view: View get() = findViewById(R.id.page_helper_root_view)
val Activity.statusbar_placeholder_view: View get() = findViewById(R.id.statusbar_placeholder_view)
val Activity.tab_list_view: TopicMomentTabIndicatorView get() = findViewById(R.id.tab_list_view)
val Activity.topic_moment_publish: View get() = findViewById(R.id.topic_moment_publish)
val Activity.viewpager: ViewPager get() = findViewById(R.id.viewpager)
