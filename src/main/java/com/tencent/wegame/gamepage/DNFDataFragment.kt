package com.tencent.wegame.gamepage

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.guide.tips.tracker.free.booster.PUBGLite.R

/**
 * The data page of DNF (game 1): the role and the area that the arguments name ("roleName",
 * "areaName"), or that they are unknown.
 */
class DNFDataFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val roleName = arguments?.getString("roleName")
        val areaName = arguments?.getString("areaName")
        val view = TextView(inflater.context)
        view.gravity = Gravity.CENTER
        view.text = (if (roleName.isNullOrEmpty()) getString(R.string.unknown_role_name) else roleName) +
                "\n" + (if (areaName.isNullOrEmpty()) getString(R.string.unknown_area_name) else areaName)
        return view
    }
}
