/*
 * Hosts a DSListFragment of push-notification switches: the list's items come from
 * PushSettingsDataSource, with PushSwitchFactory as header handler. initContent registers the
 * PushSwitchStateViewFactory singleton for PushSwitchState beans on EventBus before the fragment
 * is created, so those beans can be turned into PushSwitchItem rows. onResume redraws the list so
 * switch rows reflect the current state when the user returns.
 */
package com.tencent.wegame.individual

import android.content.Context
import android.support.v4.app.Fragment
import com.tencent.wegame.core.appbase.BaseActivity
import com.tencent.wegame.dslist.DSListArgs
import com.tencent.wegame.dslist.DSListFragment
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.dslist.ListConfig
import com.tencent.wegame.individual.character.PushSwitchFactory
import com.tencent.wegame.individual.character.PushSwitchItem
import com.tencent.wegame.individual.protocol.PushSettingsDataSource
import com.tencent.wegame.individual.protocol.PushSwitchState
import e.r.a0.log.AppLog
import lib.base.item.adapter.factory.ItemFactory
import lib.base.item.registry.EventBus
import org.jetbrains.anko.bundleOf

class PushSettingsActivity : BaseActivity() {
    private val logger: AppLog.TaggedLogger by lazy { AppLog.TaggedLogger("pushsettings", javaClass.simpleName) }

    override fun initContent() {
        super.initContent()

        setContentView(R.layout.activity_fragment_container)
        setTitleText(AppInfo.getString(R.string.t_g_p_setting_activity_1))
        setBackButtonVisible(true)

        EventBus.getInstance().register(PushSwitchState::class.java, PushSwitchStateViewFactory.instance)

        replaceContentFragment(createListFragment())
    }

    private fun createListFragment(): Fragment {
        val fragment = DSListFragment()
        val builder =
            DSListArgs.Builder(ListConfig.defaultConfig())
        builder.setLayoutId(R.layout.fragment_push_settings)
        // Only the fragment_name extra is passed; the fragment receives everything through the
        // bundle from toBundle().
        builder.setExtras(bundleOf("fragment_name" to "PushSettingsFragment"))
        builder.beanSource(PushSettingsDataSource::class.java)
        builder.addHeaderHandler(PushSwitchFactory::class.java)
        builder.setRefreshEnabled(true)
        builder.emptyItem(null)
        fragment.setArguments(builder.build().toBundle())
        return fragment
    }

    private fun replaceContentFragment(fragment: Fragment): Unit {
        logger.info("[replaceContentFragment] fragment=$fragment")

        // 重新设置fragment
        try {
            // commitAllowingStateLoss lets the replace go through even after state is saved; any
            // exception is only printed, leaving the container empty.
            supportFragmentManager.beginTransaction()
                .replace(R.id.content_view_stub, fragment).commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * The safe cast gives null, and nothing happens, when the container holds no DSListFragment or
     * the adapter is missing.
     */
    override fun onResume() {
        super.onResume()

        (supportFragmentManager.findFragmentById(R.id.content_view_stub) as? DSListFragment)?.getAdapter()?.notifyDataSetChanged()
    }

    /**
     * The private constructor keeps instance as the single object, and that object is what
     * initContent registers.
     */
    internal class PushSwitchStateViewFactory private constructor() : ItemFactory<PushSwitchState> {
        override fun create(ctx: Context, bean: PushSwitchState): PushSwitchItem {
            return PushSwitchItem(ctx, bean)
        }

        companion object {
            val instance = PushSwitchStateViewFactory()
        }
    }

    companion object
}
