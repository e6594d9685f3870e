/*
 * A fragment that builds its layout in code: a centered text with the role name over the area
 * name, then a container that fills the height left below it. On a fresh start it puts a
 * GameAchievementFragment for game 1 into that container as a child fragment; after a restore, the
 * child fragment manager brings the child back itself.
 */
package com.tencent.wegame.gamepage

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.guide.tips.tracker.free.booster.PUBGLite.R
import com.tencent.wegame.gamestore.gamepage.GameAchievementFragment

/**
 * The data page of DNF (game 1): the role and the area that the arguments name ("roleName",
 * "areaName", or that they are unknown) over the user's achievements in the game.
 */
class DNFDataFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val roleName = arguments?.getString("roleName")
        val areaName = arguments?.getString("areaName")
        val page = LinearLayout(inflater.context)
        page.orientation = LinearLayout.VERTICAL
        val role = TextView(inflater.context)
        role.gravity = Gravity.CENTER
        // An empty or missing name shows the unknown-name string; for example, roleName "Ax" with
        // no areaName shows "Ax", then the unknown area text on a second line.
        role.text = (if (roleName.isNullOrEmpty()) getString(R.string.unknown_role_name) else roleName) +
                "\n" + (if (areaName.isNullOrEmpty()) getString(R.string.unknown_area_name) else areaName)
        page.addView(role, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        val achievements = FrameLayout(inflater.context)
        // The fixed id lets the child transaction below target this container and lets a restored
        // child find it again.
        achievements.id = R.id.container
        // Height 0 with weight 1 makes the container take all the height left under the text.
        page.addView(achievements, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        return page
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs only on first creation; after a restore the child is already attached, so
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            val fragment = GameAchievementFragment()
            // The game id is fixed to 1 here rather than taken from this fragment's own arguments.
            fragment.arguments = Bundle().apply { putInt("gameId", 1) }
            childFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
        }
    }
}
