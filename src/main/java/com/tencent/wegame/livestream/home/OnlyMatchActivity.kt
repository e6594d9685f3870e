/*
 * Shows one OnlyMatchFragment in the layout's fragment container, built when content is
 * initialized. createFragment copies every query parameter of the launching intent's URI into the
 * fragment's arguments, along with a fixed scheme-host value. replaceContentFragment then commits
 * the fragment. When a fragment attaches and implements TabDelegate, it is also given the same URI
 * through handleUri. So arguments are in place before the commit, and URI handling waits until
 * attach time.
 */
package com.tencent.wegame.livestream.home

import android.support.v4.app.Fragment
import e.r.a0.log.AppLog
import com.tencent.wegame.core.appbase.AppBaseUtils
import com.tencent.wegame.core.appbase.BaseActivity
import com.tencent.wegame.framework.common.tabs.TabDelegate
import com.tencent.wegame.livestream.LiveStreamIds
import com.tencent.wegame.livestream.LiveStreamLayoutIds
import com.tencent.wegame.livestream.Property
import com.tencent.wegame.report.ExposureMode
import org.jetbrains.anko.bundleOf

class OnlyMatchActivity : BaseActivity() {
    private val logger: AppLog.TaggedLogger by lazy {
        AppLog.TaggedLogger("live", javaClass.simpleName)
    }

    /**
     * Window setup and setContentView must run before the replace, because the transaction targets
     * a container view that only exists after activity_only_match is inflated.
     */
    override fun initContent() {
        super.initContent()
        AppBaseUtils.initWindow(this)
        setContentView(LiveStreamLayoutIds.activity_only_match)
        replaceContentFragment(createFragment())
    }

    override fun getPageName(): String {
        return ""
    }

    /**
     * Runs for every attached fragment, but only a TabDelegate receives the URI, and nothing
     * happens when the intent carries no data.
     */
    override fun onAttachFragment(fragment: Fragment?) {
        super.onAttachFragment(fragment)

        (fragment as? TabDelegate)?.let {
            intent?.data?.apply {
                it.handleUri(this)
            }
        }

    }

    override fun getPageType(): ExposureMode {
        return ExposureMode.NONE
    }

    /**
     * commitAllowingStateLoss lets the commit proceed even after state was saved; any exception is
     * printed and the activity keeps its layout without the fragment.
     */
    private fun replaceContentFragment(fragment: Fragment) {
        logger.info("[replaceContentFragment] fragment=$fragment")
        try {
            supportFragmentManager
                    .beginTransaction()
                    .replace(LiveStreamIds._fragment_container_, fragment)
                    .commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun createFragment(): Fragment {

        val ret: Fragment

        val matchFragment = OnlyMatchFragment()

        ret = matchFragment

        // all query parameters of the opening uri are passed on as fragment arguments
        intent?.data?.apply {
            queryParameterNames?.map {
                it to getQueryParameter(it)
            }?.apply {
                // The scheme_host pair comes before the spread parameters, so a query parameter
                // with the same name as Property.scheme_host.name is put later and overrides it;
                // with no URI data the arguments stay unset.
                matchFragment.arguments = bundleOf(
                        Property.scheme_host.name to "match_page_detail",
                        *this.toTypedArray())
            }
        }

        return ret
    }

}
