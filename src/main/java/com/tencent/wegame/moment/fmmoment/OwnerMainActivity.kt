/*
 * Shows one user's moment feed in an OwnerMomentFragment, taking the user id from the "userId"
 * query parameter of the launching intent's URI. After registering on the event bus, it posts its
 * own hash code and user id on the "owner_main" topic; any other registered instance showing the
 * same user receives this and finishes, so the newest page per user is kept. Pressing the back
 * button makes the fragment scroll to the top and refresh, and onDestroy undoes the registration.
 */
package com.tencent.wegame.moment.fmmoment

import android.text.TextUtils
import com.tencent.wegame.core.appbase.ActionBarActivity
import com.tencent.wegame.core.appbase.AppBaseUtils
import com.tencent.wegame.eventbus.EventBus
import com.tencent.wegame.eventbus.Topic
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.common.util.LongConverter
import com.tencent.wegame.moment.MomentListArgs
import com.tencent.wegame.moment.MomentResourceIds
import com.tencent.wegame.moment.MomentViewIds
import org.jetbrains.anko.bundleOf

class OwnerMainActivity : ActionBarActivity() {
    companion object {
        /**
         * Must match the topic on onUniqueEvent, or instances would never hear each other's
         * announcements.
         */
        private var eventTopic = "owner_main"
    }

    private var ownerUserId: Long = 0L

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getInstance().unregister(this)
    }

    // Another page of the same user was opened: close this older one
    @Topic(topic = "owner_main")
    fun onUniqueEvent(data: Any) {
        val map = data as Map<String, Any>
        val hashCode = map["hashCode"] as Int
        val userId = map["userId"] as Long
        // The hash code test stops the sender from closing itself should it receive its own post,
        // and the user id test limits closing to pages of the same owner.
        if (hashCode != this.hashCode() && userId == ownerUserId) {
            finish()
        }
    }

    override fun initContent() {
        super.initContent()
        EventBus.getInstance().register(this)
        AppBaseUtils.initWindow(this)
        AppBaseUtils.setStatusBarLightMode(this, true)

        setActionBarDividerVisible(true)
        setTitleText(AppInfo.getString(MomentResourceIds.post_txt))
        val userStr = intent.data.getQueryParameter("userId")

        // With no user id there is nothing to show, so the page closes before any fragment is
        // added or announcement posted.
        if (TextUtils.isEmpty(userStr)) {
            finish()
            return
        }

        ownerUserId = LongConverter.parse(userStr)

        val fragment = OwnerMomentFragment()

        fragment.arguments = MomentListArgs.buildBundle(
                FeedVideoController.FeedMode.getOwnerMode(),
                bundleOf("ownerId" to ownerUserId)
        )
        supportFragmentManager.beginTransaction()
                .add(MomentViewIds.content_view_stub, fragment)
                .commit()
        // Sent only after the fragment is added and this instance is registered; the map keys must
        // match those read in onUniqueEvent.
        EventBus.getInstance().post(eventTopic, mapOf("hashCode" to hashCode(), "userId" to ownerUserId))
        setBackButtonClick { fragment.refreshChildren() }

    }
}
