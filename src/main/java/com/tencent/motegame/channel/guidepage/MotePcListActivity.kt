/*
 * Lists PCs found by discovery on the current Wi-Fi and lets the user pick one, type an IP by
 * hand, or scan a code. Startup asks for location permission and, once it is granted, checks
 * Wi-Fi; a MoteNetwork watcher and the discovery listener then switch the screen between three
 * states: loading, server list and tips. The flag discoveryStarted is shared by every path that
 * starts or stops discovery. Pausing stops both discovery and network watching, and resuming
 * starts them again.
 */
package com.tencent.motegame.channel.guidepage

import android.Manifest
import android.support.constraint.Group
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.NetworkUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.motegame.channel.ChannelEndpoint
import com.tencent.motegame.channel.ChannelResourceIds
import com.tencent.motegame.channel.IdRes2
import com.tencent.motegame.channel.LayoutRes2
import com.tencent.motegame.channel.MoteBaseActivity
import com.tencent.motegame.channel.MoteDiscovery
import com.tencent.motegame.channel.MoteNetwork
import com.tencent.motegame.channel.utils.MoteChannelUtils
import com.tencent.motegame.channel.utils.ResourceUtils
import com.tencent.wegame.core.AppStringRes
import com.tencent.wegame.core.AppContext
import com.tencent.wegame.core.appbase.AppBaseUtils
import com.tencent.wegame.core.executor.ThreadPools
import com.tencent.wegame.core.toast.NetErrorToast
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.common.router.AppRouter
import com.tencent.wegame.service.business.ConfigServiceProtocol
import com.tencent.wegame.service.business.ReportServiceProtocol
import app.request.log.Logger
import lib.base.service.core.ServiceManager
import java.util.Properties

class MotePcListActivity : MoteBaseActivity() {

    private var layoutManager: LinearLayoutManager? = null
    private var adapter: MoteServerAdapter? = null
    private var discovery: MoteDiscovery? = null
    /**
     * Read from the "screen_type" query parameter, falling back to 1 when it is absent or not a
     * number ("abc" gives 1, "2" gives 2). Only 2 lets the game-exit callbacks reach the base
     * class.
     */
    private var screenType = 1
    /**
     * True between discovery.start and the next stop. Every stop path clears it, so
     * startDiscovery's guard lets a later call start a fresh search.
     */
    private var discoveryStarted = false
    /**
     * Set only in the location permission callback, so onResume does not check the network before
     * the first grant.
     */
    private var locationGranted = false

    private val network = object : MoteNetwork(getContext()) {
        override fun onConnectionChanged(isConnected: Boolean, isWifi: Boolean) {
            Logger.info("MotePcListActivity", "onNetworkStatusChanged isConnected：$isConnected;isWifi：$isWifi")
            if (alreadyDestroyed()) {
                return
            }
            // Losing the connection or leaving Wi-Fi stops discovery and empties the list, so
            // stale PCs are never shown while offline.
            if (!isConnected || !isWifi) {
                if (discoveryStarted) {
                    discovery?.stop()
                    adapter?.clearServers()
                    discoveryStarted = false
                }
                showOfflineState()
            } else if (isWifi) {
                startDiscovery()
            } else {
                showOfflineState()
            }
            // The Wi-Fi label is visible only when the device is both connected and on Wi-Fi.
            updateWifiState(isConnected && isWifi)
        }
    }

    private val discoveryListener = object : MoteDiscovery.DiscoveryListener {
        override fun onDiscoveredNewService(info: ChannelEndpoint) {
            Logger.info("MotePcListActivity","onDiscoveredNewService, info = $info")
            // Switches to the list before adding, so the first found PC makes the list visible.
            showGuidePage()
            adapter?.addServer(info)
        }
        override fun onMoteServiceRemove(info: ChannelEndpoint) {
            Logger.info("MotePcListActivity", "onMoteServiceRemove, info = $info")
            adapter?.removeServer(info)
            // When the last PC is removed, the screen falls back to tips and discovery stops. The
            // search only restarts through refresh, resume or a network change.
            if ((adapter?.itemCount ?: 0) <= 0) {
                showTipsView()
                discovery?.stop()
                discoveryStarted = false
            }
        }
        override fun onDiscoveryError(error: Int) {
            Logger.error("MotePcListActivity", "onDiscoveryError, error = $error")
            // After an error, PCs already listed stay visible; tips appear only when the list is
            // empty. Discovery is stopped either way.
            if ((adapter?.itemCount ?: 0) <= 0) {
                showTipsView()
            }
            discovery?.stop()
            discoveryStarted = false
        }
    }

    private fun playLoadingAnimation() {
        ThreadPools.get().getBackground().execute {
            try {
                val loading = findViewById<LottieAnimationView>(IdRes2.loading)
                if (loading != null) {
                    loading.setAnimation("data.json", LottieAnimationView.CacheStrategy.Weak)
                }
            }catch (ex: Exception){
                ex.printStackTrace()
            }
        }
    }

    override fun onGameExit() {
        Logger.debug("MotePcListActivity", "onGameExit")
        // With the default screen type 1, a game exit is only logged and the activity stays open.
        if (screenType == 2) {
            super.onGameExit()
        }
    }

    override fun onWeGameExit() {
        Logger.debug("MotePcListActivity", "onWeGameExit")
        if (screenType == 2) {
            super.onWeGameExit()
        }
    }

    override fun onPause() {
        super.onPause()
        adapter?.setActive(false)
        // Pausing stops discovery and the network watcher. onResume restarts both through
        // checkNetwork.
        if (discoveryStarted) {
            discovery?.stop()
            discoveryStarted = false
        }
        network.stop()
    }

    override fun onResume() {
        super.onResume()
        adapter?.setActive(true)
        if (locationGranted && !discoveryStarted) {
            checkNetwork()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Marks the adapter dismissed and stops any running discovery so no listener callback
        // updates it after destroy.
        adapter?.setDismissed(true)
        if (discoveryStarted) {
            discovery?.stop()
            discoveryStarted = false
        }
        findViewById<LottieAnimationView>(IdRes2.loading)?.cancelAnimation()
        findViewById<ImageView>(IdRes2.loading)?.visibility = View.GONE
    }

    override fun initContent() {
        super.initContent()
        // Must run before the adapter is built, because the adapter receives screenType.
        parseScreenType()
        AppBaseUtils.initWindow(this)
        AppBaseUtils.setStatusBarLightMode(this, true)
        setActionBarVisible(true)
        setTitleText(AppInfo.getString(ChannelResourceIds.mote_pc_list_activity))
        setContentView(LayoutRes2.activity_mote_server)
        layoutManager = LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(IdRes2.recycler_mote_server)?.layoutManager = layoutManager
        adapter = MoteServerAdapter(this, "mote_pc", screenType)
        findViewById<RecyclerView>(IdRes2.recycler_mote_server)?.adapter = adapter
        discovery = MoteDiscovery(getContext())
        findViewById<LinearLayout>(IdRes2.refresh_view).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Reports the refresh tap even when the device is offline.
                ServiceManager.getService(ReportServiceProtocol::class.java)
                    .traceEvent(getContext(), "20007002")

                if (!NetworkUtils.isWifiConnected()) {
                    showOfflineState()
                    return
                }
                val refreshIcon = findViewById<ImageView>(IdRes2.iv_refresh_icon)
                MoteChannelUtils.startRotateAnimation(refreshIcon)
                // Stops first and clears the flag so that startDiscovery's guard passes and starts
                // a new search from an empty list.
                discovery?.stop()
                discoveryStarted = false
                startDiscovery()
            }
        })
        findViewById<TextView>(IdRes2.btn_manual).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                MotePcListInputIpActivity.launch(this@MotePcListActivity)
            }
        })
        findViewById<TextView>(IdRes2.btn_scan).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startScan()
                ServiceManager.getService(ReportServiceProtocol::class.java)
                        .traceEvent(getContext(), "20012001")
            }
        })
        playLoadingAnimation()
        // Network checking and discovery start only from this permission's callback. If it is
        // denied, the activity finishes.
        requestLocationPermission()
        // Applies the remote scan switch to the scan entry once the layout is built.
        unregisterListeners()
    }

    // Shows the scan entry only when the remote config switch is on.
    private fun unregisterListeners() {
        if (ServiceManager.getService(ConfigServiceProtocol::class.java).getNewestValue("is_mote_scan_open") == "1") {
            findViewById<Group>(IdRes2.scan_view).visibility = View.VISIBLE
        } else {
            findViewById<Group>(IdRes2.scan_view).visibility = View.GONE
        }
    }

    private fun checkNetwork() {
        val isWifi = NetworkUtils.isWifiConnected()
        updateWifiState(isWifi)
        // Starts watching connectivity each time it is called, from the first grant and again from
        // every resume after a pause.
        network.start()
        if (isWifi) {
            startDiscovery()
        } else {
            showOfflineState()
        }
    }

    private fun startScan() {
        RxPermissions(this).request(Manifest.permission.CAMERA).subscribe { granted ->
            if (granted) {
                // Builds the route from the app's scheme resource followed by
                // "://barcode_scan?confirm_login=1" and opens it through AppRouter.
                val path = "${getContext().resources.getString(AppStringRes.app_page_scheme)}${"://barcode_scan?confirm_login=1"}"
                AppRouter.getInstance().open(this@MotePcListActivity, path)
            } else {
                // A camera permission denial only shows a toast; the screen stays open.
                NetErrorToast.show(AppInfo.getString(ChannelResourceIds.common_view_top_handler))
            }
        }
    }

    private fun parseScreenType() {
        val data = intent.data
        screenType = data.getQueryParameter("screen_type")?.toIntOrNull()
                ?: 1
        Logger.info("MotePcListActivity", "screenType:$screenType")
    }

    private fun requestLocationPermission() {
        // Each call creates a new RxPermissions for this activity.
        RxPermissions(this).request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe { granted ->
            if (granted) {
                locationGranted = true
                checkNetwork()
            } else {
                finish()
            }
        }
    }

    private fun startDiscovery() {
        if (!discoveryStarted) {
            // Clears old entries and shows the loading state before starting, so results from this
            // search fill an empty list.
            adapter?.clearServers()
            showLoadingView()
            discovery?.start(discoveryListener)
            discoveryStarted = true
        }
    }

    private fun showLoadingView() {
        Logger.debug("MotePcListActivity", "showLoadingView")
        findViewById<LinearLayout>(IdRes2.pc_connect_fail_view).visibility = View.GONE
        findViewById<LinearLayout>(IdRes2.connect_loading_view).visibility = View.VISIBLE
        findViewById<RecyclerView>(IdRes2.recycler_mote_server).visibility = View.GONE
        findViewById<Group>(IdRes2.manual_view)?.visibility = View.VISIBLE
        // Re-applies the scan switch, because showGuidePage hides the scan entry unconditionally.
        unregisterListeners()
        val loading = findViewById<LottieAnimationView>(IdRes2.loading)
        loading.cancelAnimation()
        // Cancelling and then playing 100 ms later restarts the animation each time loading is
        // shown.
        loading.postDelayed({ loading.playAnimation() }, 100)
        loading.visibility = View.VISIBLE
    }

    fun showGuidePage() {
        Logger.debug("MotePcListActivity", "showListView")
        findViewById<LinearLayout>(IdRes2.pc_connect_fail_view).visibility = View.GONE
        findViewById<LinearLayout>(IdRes2.connect_loading_view).visibility = View.GONE
        findViewById<RecyclerView>(IdRes2.recycler_mote_server).visibility = View.VISIBLE
        findViewById<LottieAnimationView>(IdRes2.loading)?.cancelAnimation()
        findViewById<ImageView>(IdRes2.loading)?.visibility = View.GONE
        // While PCs are listed, both the manual-IP and scan entries are hidden.
        findViewById<Group>(IdRes2.manual_view)?.visibility = View.GONE
        findViewById<Group>(IdRes2.scan_view)?.visibility = View.GONE
    }

    fun showTipsView() {
        ServiceManager.getService(ReportServiceProtocol::class.java)
            .traceEvent(AppContext.getApplicationContext(), "20007004", Properties().apply {
                put("type", "1")
            })

        Logger.debug("MotePcListActivity", "showTipsView")
        findViewById<LinearLayout>(IdRes2.pc_connect_fail_view).visibility = View.VISIBLE
        findViewById<LinearLayout>(IdRes2.connect_loading_view).visibility = View.GONE
        findViewById<RecyclerView>(IdRes2.recycler_mote_server).visibility = View.GONE
        findViewById<LottieAnimationView>(IdRes2.loading)?.cancelAnimation()
        findViewById<ImageView>(IdRes2.loading)?.visibility = View.GONE
        // Brings back the manual-IP entry. The scan entry keeps whatever visibility was last set.
        findViewById<Group>(IdRes2.manual_view)?.visibility = View.VISIBLE
    }

    private fun showOfflineState() {
        // Hides the Wi-Fi label before showing tips.
        updateWifiState(false)
        showTipsView()
    }

    private fun updateWifiState(isWifi: Boolean) {
        if (isWifi) {
            findViewById<TextView>(IdRes2.text_wifi_state).visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the label's layout space, so the views around it do not shift when
            // Wi-Fi comes and goes.
            findViewById<TextView>(IdRes2.text_wifi_state).visibility = View.INVISIBLE
        }
        // The text is refreshed on every call, even while hidden, by inserting
        // MoteChannelUtils.getWifiName() into the format string resource.
        findViewById<TextView>(IdRes2.text_wifi_state).text =
                String.format(ResourceUtils.getString2(ChannelResourceIds.mote_wifi_already_connect),
                        MoteChannelUtils.getWifiName())
    }

    companion object
}
