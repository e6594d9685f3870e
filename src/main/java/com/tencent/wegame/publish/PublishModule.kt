/*
 * Sets up the publish feature. At init it registers three vote-card item factories with the item
 * EventBus and registers PublishMomentService with ServiceManager. It also checks every 5 seconds
 * on the main thread until the user is logged in, then fetches a remote config once. The config
 * callback overwrites the three companion flags, which PublishMomentService reads; until a
 * response arrives, the flags keep their defaults. The companion also builds two chained alert
 * dialogs, where the continue button of the check dialog opens the verify dialog.
 */
package com.tencent.wegame.publish

import android.content.Context
import android.content.DialogInterface
import android.util.Log
import com.tencent.wegame.core.util.thread.MainThreadPoster
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.core.ui.DialogBuilder
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.publish.moment.ConfigRequestParam
import com.tencent.wegame.publish.moment.ConfigResponse
import com.tencent.wegame.publish.moment.ConfigService
import com.tencent.wegame.publish.vote.VoteCardBuilderItem
import com.tencent.wegame.service.business.BuildConfigServiceProtocol
import com.tencent.wegame.service.business.PublishMomentServiceProtol
import com.tencent.wegame.service.business.bean.VoteCardBuilderBean
import com.tencent.wegamex.service.business.SessionServiceProtocol
import app.request.NetworkRequestHelper
import app.request.ResponseCallback
import app.request.policy.CachePolicy
import lib.base.item.adapter.factory.ItemFactory
import lib.base.item.registry.EventBus
import lib.base.module.api.ModuleInterface
import lib.base.service.core.ServiceManager
import retrofit2.Call

class PublishModule : ModuleInterface {
    companion object {
        /**
         * These flags are shared process-wide state. Their defaults are check off, white on and
         * video button shown. Only ConfigRequestCallback.onSuccess writes them, and callers read
         * them through PublishMomentService.
         */
        var isCheckMoment = false
        var isMomentWhite = true
        var isVideoButtonShown = true

        /**
         * Shows an untitled alert with continue and cancel buttons. Continue goes through
         * VerifyPhoneClickListener to showVerifyDialog, and cancel dismisses this dialog.
         */
        fun showCheckDialog(context: Context) {

            val alertDialogBuilder = DialogBuilder.AlertDialogBuilder(context)
            alertDialogBuilder.setLayout(R.layout.dialog_notify_alert)
            alertDialogBuilder.setTitle(null)
            alertDialogBuilder.setMessage(AppInfo.getString(R.string.feed_post_verify))
            alertDialogBuilder.setPositiveText(AppInfo.getString(R.string.feed_post_continue))
            alertDialogBuilder.setNegativeText(AppInfo.getString(R.string.common_cancel))
            alertDialogBuilder.setPositiveListener(VerifyPhoneClickListener(context))
            alertDialogBuilder.setNegativeListener(DismissDialogListener())

            alertDialogBuilder.show()
        }


        fun showVerifyDialog(id: String, context: Context) {
            val alertDialogBuilder = DialogBuilder.AlertDialogBuilder(context)
            alertDialogBuilder.setLayout(R.layout.dialog_notify_alert)
            // The feed_post_verify_method string is used as a format pattern, and id fills its
            // placeholder. This dialog has no positive button, only cancel.
            val message = String.format(AppInfo.getString(R.string.feed_post_verify_method), id)
            alertDialogBuilder.setTitle(null)
            alertDialogBuilder.setMessage(message)
            alertDialogBuilder.setNegativeText(AppInfo.getString(R.string.common_cancel))
            alertDialogBuilder.setNegativeListener(CancelDialogListener())
            alertDialogBuilder.show()

        }
    }

    /**
     * Both this listener and DismissDialogListener only dismiss the dialog that was clicked, and
     * they do nothing when it is null.
     */
    private class CancelDialogListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
        }
    }

    private class DismissDialogListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
        }
    }

    /**
     * onClick does not itself dismiss the check dialog; it only opens the verify dialog for the
     * fixed id below.
     */
    private class VerifyPhoneClickListener(private val context: Context) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            showVerifyDialog("+86 12300000000", context)
        }
    }

    override fun init(context: Context) {

        // The same bean type is registered three times: under the new-scene key, under the
        // modify-scene key, and once without a key. Each factory builds a VoteCardBuilderItem with
        // its own scene string, or with none.
        EventBus.getInstance().register(
            VoteCardBuilderBean::class.java, PublishModule.LegoNewVoteCardFactory.LEGO_NEW_SCENE_PARAM,
            PublishModule.LegoNewVoteCardFactory
        )

        EventBus.getInstance().register(
            VoteCardBuilderBean::class.java, PublishModule.LegoModifyVoteCardFactory.LEGO_MODIFY_SCENE_PARAM,
            PublishModule.LegoModifyVoteCardFactory
        )

        EventBus.getInstance().register(
            VoteCardBuilderBean::class.java,
            PublishModule.VoteCardFactory
        )

        // While the user is logged out, the runnable re-posts itself every 5000 ms, so fetchConfig
        // runs exactly once, on the main thread, after login is seen. Login is the only stop
        // condition.
        val fetchRunnable = object : Runnable {
            override fun run() {

                // 检查是否登录
                val isLoggedIn = ServiceManager.getService<SessionServiceProtocol>(SessionServiceProtocol::class.java).isUserLoggedIn()
                Log.i("scopetest", "isLogin:$isLoggedIn")
                if (isLoggedIn) {
                    fetchConfig()
                } else {
                    MainThreadPoster.getHandler().postDelayed(this, 5000)
                }

            }
        }
        // The first login check runs 5 seconds after init, not immediately.
        MainThreadPoster.getHandler().postDelayed(fetchRunnable, 5000)

        ServiceManager.getInstance().register(PublishMomentServiceProtol::class.java, PublishMomentService())
    }

    private fun fetchConfig() {
        val params = ConfigRequestParam()
        // The app id must parse as a Long. A null id throws at the non-null assertion, and
        // non-numeric text throws NumberFormatException. Either error is raised inside the
        // main-thread runnable.
        params.appid = ServiceManager.getService(BuildConfigServiceProtocol::class.java).getAppId()!!.toLong()
        val service = CoreContext.getProtocol(ProtocolType.ProtocolTarget.WEBCOMMON).create(ConfigService::class.java)
        val call = service.fetchConfig(params)
        // NetworkOnly always goes to the network. The cache key comes from the request with an
        // empty extra suffix.
        NetworkRequestHelper.execute(call, CachePolicy.NetworkOnly, ConfigRequestCallback(), ConfigResponse::class.java, NetworkRequestHelper.buildCacheKey(call.request(), ""))
    }


    class ConfigRequestCallback : ResponseCallback<ConfigResponse> {
        override fun onSuccess(call: Call<ConfigResponse>, response: ConfigResponse) {
            // A value of 0 shows the video button, and a value of 1 turns each of the other flags
            // on. If data is null, every comparison is false, so the button is hidden and both
            // other flags are off.
            PublishModule.isVideoButtonShown = (response.data?.video_dis_switch == 0)
            PublishModule.isCheckMoment = (response.data?.moment_white_switch == 1)
            PublishModule.isMomentWhite = (response.data?.is_moment_write == 1)
        }

        /**
         * On failure the code only logs, so the flags keep their defaults or their last fetched
         * values.
         */
        override fun onFailure(call: Call<ConfigResponse>, code: Int, msg: String, t: Throwable) {
            Log.i("PublishModule", msg)
        }

    }

    /**
     * Each of these three singletons passes its own scene constant to VoteCardBuilderItem, which
     * matches the key it was registered under in init.
     */
    object LegoModifyVoteCardFactory : ItemFactory<VoteCardBuilderBean> {
        override fun create(context: Context, data: VoteCardBuilderBean): VoteCardBuilderItem {
            return VoteCardBuilderItem(context, data, LEGO_MODIFY_SCENE_PARAM)
        }

        const val LEGO_MODIFY_SCENE_PARAM = "lego_scene_modify"
    }

    object LegoNewVoteCardFactory : ItemFactory<VoteCardBuilderBean> {
        override fun create(context: Context, data: VoteCardBuilderBean): VoteCardBuilderItem {
            return VoteCardBuilderItem(context, data, LEGO_NEW_SCENE_PARAM)
        }

        const val LEGO_NEW_SCENE_PARAM = "lego_scene_new"
    }

    object VoteCardFactory : ItemFactory<VoteCardBuilderBean> {
        override fun create(context: Context, data: VoteCardBuilderBean): VoteCardBuilderItem {
            return VoteCardBuilderItem(context, data)
        }
    }
}
