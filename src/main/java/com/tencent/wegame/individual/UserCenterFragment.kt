package com.tencent.wegame.individual

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wegame.framework.common.router.AppRouter
import com.tencent.wegame.moment.util.ScreenUtils
import com.tencent.wegamex.service.business.SessionServiceProtocol
import lib.base.service.core.ServiceManager

/**
 * The home screen's Me tab: the signed-in user's own page. The page is a vertical column; the
 * sections it lists (profile header, games, titles, settings) join it with the user-center work;
 * for now it lists the rows that open the user's games, fans and follows.
 */
class UserCenterFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = LinearLayout(inflater.context)
        root.orientation = LinearLayout.VERTICAL
        addLinkRow(root, R.string.txt_game) { "wegame://my_game?guestId=$it&userId=$it" }
        addLinkRow(root, R.string.txt_fans) { "wegame://fans?user_id=$it&is_fans=1" }
        addLinkRow(root, R.string.follows_txt) { "wegame://fans?user_id=$it&is_fans=2" }
        addLinkRow(root, R.string.login_account) { "wegame://app_login" }
        return root
    }

    /**
     * A row that opens the signed-in user's page of the link.
     */
    private fun addLinkRow(root: LinearLayout, titleRes: Int, link: (userId: String) -> String) {
        val row = TextView(root.context)
        row.setText(titleRes)
        val padding = ScreenUtils.dpToPx(16)
        row.setPadding(padding, padding, padding, padding)
        row.setOnClickListener {
            val userId = ServiceManager.getService(SessionServiceProtocol::class.java).userId()
            AppRouter.getInstance().open(it.context, link(userId))
        }
        root.addView(row, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }
}
