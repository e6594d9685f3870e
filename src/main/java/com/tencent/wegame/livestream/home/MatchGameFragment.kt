package com.tencent.wegame.livestream.home

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * The match content of one game (game_id argument) under the match page's game selector; the
 * game's schedule joins this page with the match-schedule work, until then the page is empty.
 */
class MatchGameFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return FrameLayout(inflater.context)
    }
}
