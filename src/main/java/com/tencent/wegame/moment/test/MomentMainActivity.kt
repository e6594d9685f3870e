/*
 * Hosts a single MomentMainFragment in R.id.moment_fragment and brackets the screen's life with
 * PerfTrace: tracing starts once the fragment transaction is committed in initContent and stops in
 * onDestroy before the base teardown.
 */
package com.tencent.wegame.moment.test

import com.tencent.wegame.core.appbase.AppBaseUtils
import com.tencent.wegame.core.appbase.BaseActivity
import com.tencent.wegame.core.perf.PerfTrace
import com.tencent.wegame.moment.MomentMainFragment
import com.tencent.wegame.moment.R
import com.tencent.wegame.player.VideoPlayerFactory

class MomentMainActivity : BaseActivity() {

    override fun finish() {
        super.finish()
        // Releases the current player when leaving, so playback does not outlive the screen.
        VideoPlayerFactory.instance.releaseCurrentPlayer()
        // Called after finish so the slide-to-bottom exit animation applies; 0 leaves the incoming
        // screen unanimated.
        overridePendingTransition(0, R.anim.activity_slide_to_bottom)
    }

    override fun onDestroy() {
        PerfTrace.stop()
        super.onDestroy()
    }

    override fun initContent() {
        super.initContent()

        AppBaseUtils.initWindow(this)
        AppBaseUtils.setStatusBarLightMode(this, true)

        setContentView(R.layout.activity_moment_main)
        val frag = MomentMainFragment()
        val trans = supportFragmentManager.beginTransaction()
        trans.add(R.id.moment_fragment, frag)
        trans.commit()

        PerfTrace.start()
    }
}
