/*
 * Runs when loading the user profile fails. It builds a JSON object with the account type and the
 * current contents of the nickname and avatar holders, and passes it to the page callback that the
 * success listener also uses.
 */
package com.tencent.wegame.core.webhandler

import com.tencent.wegame.framework.common.router.web.WebViewService
import org.json.JSONObject
import app.core.sdk.error.ProfileError
import app.userprofile.ProfileLoader
import kotlin.jvm.internal.Ref

internal class UserProfileFallbackListener(
    private val accountType: Int,
    private val nickName: Ref.ObjectRef<String>,
    private val headUrl: Ref.ObjectRef<String>,
    private val webViewService: WebViewService
) :
    ProfileLoader.ErrorListener {
    override fun onError(e: ProfileError) {
        val data = JSONObject()
            .put("account_type", accountType)
            .put("nick_name", nickName.element)
            .put("head_url", headUrl.element)
            .toString()
        // Calls the page callback with the JSON object as its only argument, for example
        // USER_PROFILE_METHOD({"account_type":1,"nick_name":"","head_url":""}).
        webViewService.runScript("${UserProfileHandler.userProfileMethod}($data)")
    }
}
