package com.tencent.wegame.individual

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

/**
 * The home screen's Me tab: the signed-in user's own page. The page is a vertical column; the
 * sections it lists (profile header, games, titles, settings) join it with the user-center work.
 */
class UserCenterFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = LinearLayout(inflater.context)
        root.orientation = LinearLayout.VERTICAL
        return root
    }
}
