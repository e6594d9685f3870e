/*
 * initContent sets the layout, then the title, then replaces the container's content with a new
 * MyAttentionFragment; the layout has to be set first so that the container view exists.
 */
package com.tencent.wegame.livestream.attention

import com.tencent.wegame.core.appbase.BaseActivity
import com.tencent.wegame.livestream.LiveStreamIds
import com.tencent.wegame.livestream.LiveStreamLayoutIds
import com.tencent.wegame.livestream.R

/**
 * The anchors the user follows (MyAttentionFragment) under their title; opened by the my_attention
 * link.
 */
class MyAttentionActivity : BaseActivity() {

    override fun initContent() {
        super.initContent()
        setContentView(LiveStreamLayoutIds.activity_only_match)
        setTitle(getString(R.string.my_attention_activity_1))
        // commitAllowingStateLoss does not throw if the activity's state was already saved.
        supportFragmentManager.beginTransaction()
                .replace(LiveStreamIds._fragment_container_, MyAttentionFragment())
                .commitAllowingStateLoss()
    }
}
