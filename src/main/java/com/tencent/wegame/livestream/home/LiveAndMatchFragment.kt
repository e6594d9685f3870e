package com.tencent.wegame.livestream.home

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

/**
 * The home screen's Live tab, and the base of the live-and-match pages of a game
 * (GameLiveAndMatchFragment) and of the match page (OnlyMatchFragment). The page is a vertical
 * column; its live and match tabs join it with the live-stream work.
 */
open class LiveAndMatchFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = LinearLayout(inflater.context)
        root.orientation = LinearLayout.VERTICAL
        return root
    }
}
