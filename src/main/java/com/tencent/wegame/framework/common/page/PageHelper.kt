/*
 * Inflates a loading view and one shared state view into the root the first time each is needed,
 * then switches among them. Each show call hides the other overlay and makes the root visible
 * through showRoot. showContent hides the root itself, so the content beneath shows. The views
 * carry tags, so a second helper on the same root reuses them instead of adding copies. hasData
 * tells whether showContent has run since the last state was shown.
 */
package com.tencent.wegame.framework.common.page

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.tencent.wegame.ViewIds
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.dslist.LayoutResourceIds

/**
 * The page states shown over a screen's content inside its page_helper_root_view: loading, error
 * and empty (each with its message and an optional retry), or nothing when the content shows. A
 * full page state also covers the content so it takes no touches.
 */
class PageHelper @JvmOverloads constructor(private val rootView: View, private val isFullPage: Boolean = false) {

    // a helper made again for the same root (a list item bound again) finds the state views already added
    private var loadingView: View? = rootView.findViewWithTag(TAG_LOADING)
    private var stateView: View? = rootView.findViewWithTag(TAG_STATE)
    private var contentShown = false

    fun showLoading() {
        // A root that is not a ViewGroup cannot hold the overlay, so nothing is shown.
        val container = rootView as? ViewGroup ?: return
        stateView?.visibility = View.GONE
        val view = loadingView ?: LayoutInflater.from(rootView.context)
                .inflate(LayoutResourceIds.layout_wg_page_helper_loading, container, false).also {
                    it.tag = TAG_LOADING
                    container.addView(it, overlayParams())
                    loadingView = it
                }
        view.visibility = View.VISIBLE
        showRoot()
    }

    /**
     * Ends the loading state; an error or empty state stays.
     */
    fun hideLoading() {
        loadingView?.visibility = View.GONE
        // This is also true when no state view was ever made, so ending loading then shows the
        // content.
        if (stateView?.visibility != View.VISIBLE) {
            showContent()
        }
    }

    fun showContent() {
        loadingView?.visibility = View.GONE
        stateView?.visibility = View.GONE
        // The whole overlay root is hidden, not just its children.
        rootView.visibility = View.GONE
        contentShown = true
    }

    /**
     * Whether the content has been shown (so data is on screen).
     */
    fun hasData(): Boolean = contentShown

    fun showError(code: Int, msg: String?, retry: (() -> Unit)? = null) {
        showStateView(PageHelperResources.icon_no_network, code, msg, retry)
    }

    fun showEmpty(code: Int, msg: String?, retry: (() -> Unit)? = null) {
        showStateView(PageHelperResources.icon_no_data, code, msg, retry)
    }

    /**
     * Error and empty share one view, so the icon, text and retry button are rewritten on every
     * call; for example, showError followed by showEmpty swaps the icon in place.
     */
    private fun showStateView(iconRes: Int, code: Int, msg: String?, retry: (() -> Unit)?) {
        val container = rootView as? ViewGroup ?: return
        loadingView?.visibility = View.GONE
        val view = stateView ?: LayoutInflater.from(rootView.context)
                .inflate(LayoutResourceIds.layout_wg_page_helper_empty, container, false).also {
                    it.tag = TAG_STATE
                    container.addView(it, overlayParams())
                    stateView = it
                }
        view.findViewById<ImageView>(ViewIds.empty_icon_view)?.setImageResource(iconRes)
        // A null message clears the text left by an earlier state.
        view.findViewById<TextView>(ViewIds.empty_hint_view)?.text = msg ?: ""
        view.findViewById<TextView>(ViewIds.empty_retry_btn_view)?.apply {
            if (retry == null) {
                visibility = View.GONE
                // Without a retry the button is hidden and the listener from an earlier call is
                // dropped, so a stale retry cannot fire.
                setOnClickListener(null)
            } else {
                visibility = View.VISIBLE
                setOnClickListener {
                    // Loading is shown before the retry runs, so the retry can replace it with
                    // content or with another state.
                    showLoading()
                    retry()
                }
            }
        }
        view.visibility = View.VISIBLE
        showRoot()
    }

    private fun showRoot() {
        rootView.visibility = View.VISIBLE
        // Only a full-page overlay takes touches, so a partial one lets taps reach the content
        // around it.
        rootView.isClickable = isFullPage
        contentShown = false
    }

    private fun overlayParams(): ViewGroup.LayoutParams {
        // A full-page overlay fills the root's height; otherwise the overlay takes only its own
        // height.
        val height = if (isFullPage) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
        return ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
    }

    companion object {
        private const val TAG_LOADING = "page_helper_loading"
        private const val TAG_STATE = "page_helper_state"

        /**
         * The state of a page that could not load because the network is down.
         */
        @JvmStatic
        fun getDefaultErrorCode(): Int = -1

        @JvmStatic
        fun getDefaultErrorMessage(): String = AppInfo.getString(PageHelperResources.no_network)
    }
}
