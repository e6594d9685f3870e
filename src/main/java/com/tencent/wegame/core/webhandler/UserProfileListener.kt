/*
 * Runs when the profile load succeeds. It copies the nickname and avatar URL into the shared Ref
 * holders, turning null into an empty string, and sends the account type with both values as JSON
 * to the page callback.
 */
package com.tencent.wegame.core.webhandler

import com.tencent.wegame.framework.common.router.web.WebViewService
import org.json.JSONObject
import app.userprofile.FullProfile
import app.userprofile.ProfileLoader
import kotlin.jvm.internal.Ref

internal class UserProfileListener(
    private val nickName: Ref.ObjectRef<String>,
    private val headUrl: Ref.ObjectRef<String>,
    private val accountType: Int,
    private val webViewService: WebViewService
) : ProfileLoader.SuccessListener {

    override fun onSuccess(profile: FullProfile) {
        // Writing into the holders makes the values visible to the fallback listener, which the
        // handler built on the same objects.
        nickName.element = profile.nickName.orEmpty()
        headUrl.element = profile.headUrl.orEmpty()
        val data = JSONObject()
            .put("account_type", accountType)
            .put("nick_name", nickName.element)
            .put("head_url", headUrl.element)
            .toString()
        webViewService.runScript("${UserProfileHandler.userProfileMethod}($data)")
    }

}
