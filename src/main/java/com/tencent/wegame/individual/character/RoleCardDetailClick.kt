/*
 * Handles a tap on a role card. It first posts StateChangeEvent(10), then reads the card's
 * game_id. It logs tracking event 16008002 and opens the deep-link scheme from the matching
 * role-card object. For game_id 26, the isYd flag chooses between yd_scheme and scheme;
 * ToggleYdEditClick flips that flag, so the toggle decides where this click leads. Any other
 * game_id only posts the state event.
 */
package com.tencent.wegame.individual.character

import android.app.Activity
import android.view.View
import com.tencent.wegame.individual.StateChangeEvent
import org.greenrobot.eventbus.EventBus
import com.tencent.wegame.service.business.ReportServiceProtocol
import lib.base.service.core.ServiceManager
import com.tencent.wegame.framework.common.router.AppRouter
import java.util.Properties

class RoleCardDetailClick(private val adapter: CharacterCardAdapter, private val position: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Posted before the game check, so subscribers hear about every tap, including taps on
        // games with no route.
        EventBus.getDefault().post(StateChangeEvent(10))
        val gameId = adapter.delegate.bean.list[position].game_id
        if (26 == gameId) {
                // isYd picks the mode: true reports mode 2 and opens yd_scheme, false reports mode
                // 1 and opens scheme.
                if (adapter.delegate.bean.list[position].isYd) {
                    // 数据上报
                    run {
                        val reportInterface  = ServiceManager.getService(ReportServiceProtocol::class.java)
                        var map = Properties()
                        map.put("gameid", 26)
                        map.put("mode", 2)
                        map.put("isself", if (adapter.delegate.isSelf()) 0 else 1)
                        reportInterface.traceEvent(adapter.delegate.context as Activity, "16008002",map)
                    }
                    // If lol_role_card or its yd_scheme is null, the router receives an empty
                    // string.
                    AppRouter.getInstance().open(adapter.delegate.context as Activity, adapter.delegate.bean.list[position].lol_role_card?.yd_scheme?: "")
                } else {
                    // 数据上报
                    run {
                        val reportInterface  = ServiceManager.getService(ReportServiceProtocol::class.java)
                        var map = Properties()
                        map.put("gameid", 26)
                        map.put("mode", 1)
                        map.put("isself", if (adapter.delegate.isSelf()) 0 else 1)
                        reportInterface.traceEvent(adapter.delegate.context as Activity, "16008002",map)
                    }
                AppRouter.getInstance().open(adapter.delegate.context as Activity, adapter.delegate.bean.list[position].lol_role_card?.scheme?: "")
            }
        } else if(1 == adapter.delegate.bean.list[position].game_id) {
            // 数据上报
            run {
                val reportInterface  = ServiceManager.getService(ReportServiceProtocol::class.java)
                var map = Properties()
                map.put("gameid", 1)
                map.put("isself", if (adapter.delegate.isSelf()) 0 else 1)
                reportInterface.traceEvent(adapter.delegate.context as Activity, "16008002",map)
            }
            AppRouter.getInstance().open(adapter.delegate.context as Activity, adapter.delegate.bean.list[position].dnf_role_card?.scheme?: "")
        } else if(2 == adapter.delegate.bean.list[position].game_id) {
            // 数据上报
            run {
                val reportInterface  = ServiceManager.getService(ReportServiceProtocol::class.java)
                var map = Properties()
                map.put("gameid", 2)
                map.put("isself", if (adapter.delegate.isSelf()) 0 else 1)
                reportInterface.traceEvent(adapter.delegate.context as Activity, "16008002",map)
            }
            // A missing cf_role_card or scheme falls back to an empty string, the same as the
            // other branches.
            AppRouter.getInstance().open(adapter.delegate.context as Activity, adapter.delegate.bean.list[position].cf_role_card?.scheme?: "")
        }
    }
}
