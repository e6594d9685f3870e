/*
 * Opens a fragment chosen by the launching URI. The "class" query parameter may name a Fragment
 * subclass, which is then built reflectively through its no-argument constructor. Otherwise a
 * TestPlaceholderFragment is used. Every query parameter, including "class", is copied into the
 * chosen fragment's arguments before replaceContentFragment commits it into the layout's
 * container.
 */
package com.tencent.wegame.livestream.home

import android.support.v4.app.Fragment
import e.r.a0.log.AppLog
import com.tencent.wegame.core.appbase.AppBaseUtils
import com.tencent.wegame.core.appbase.BaseActivity
import com.tencent.wegame.livestream.LiveStreamIds
import com.tencent.wegame.livestream.LiveStreamLayoutIds
import org.jetbrains.anko.bundleOf

class TestPlaceholderActivity : BaseActivity() {
    private val logger: AppLog.TaggedLogger by lazy {
        AppLog.TaggedLogger("testplaceholder", javaClass.simpleName)
    }

    override fun initContent() {
        super.initContent()
        AppBaseUtils.initWindow(this)
        setContentView(LiveStreamLayoutIds.activity_test_placeholder)
        replaceContentFragment(createFragment())
    }

    /**
     * Any exception from the transaction is printed and swallowed, leaving the container empty.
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
        // Assigned inside the apply block below on every path, so it is always initialized at the
        // return.
        lateinit var ret: Fragment

        // the fragment class may be given by the "class" query parameter
        val clazz: Class<*>? = kotlin.run {
            // A null or empty parameter, or a name Class.forName cannot resolve, gives null, which
            // later selects the placeholder fragment.
            val className = intent?.data?.getQueryParameter("class")
            if (className.isNullOrEmpty()) null
            else try {
                Class.forName(className)
            } catch (e: Exception) {
                null
            }
        }

        kotlin.run {
            (try {
                // Non-Fragment classes are dropped before construction: class=java.lang.String
                // fails isAssignableFrom, gives null, and falls back to TestPlaceholderFragment. A
                // missing no-argument constructor or a throwing constructor is caught the same
                // way.
                clazz?.takeIf { Fragment::class.java.isAssignableFrom(it) }?.getConstructor()?.newInstance()
            } catch (e: Exception) {
                null
            }) as? Fragment ?: TestPlaceholderFragment()
        }.apply {
            // Inside apply, arguments belongs to the chosen fragment; without URI data it keeps
            // whatever arguments it already had.
            intent?.data?.apply {
                queryParameterNames?.map {
                    it to getQueryParameter(it)
                }?.apply {
                    arguments = bundleOf(
                           *this.toTypedArray()
                    )
                }
            }

            ret = this
        }

        return ret
    }

    companion object
}
