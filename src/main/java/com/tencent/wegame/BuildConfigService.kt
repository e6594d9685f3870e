/*
 * Hands the static APP_ID and CLIENT_TYPE to callers of the protocol; both are fixed once
 * BuildConfig is initialized.
 */
package com.tencent.wegame

import com.tencent.wegame.service.business.BuildConfigServiceProtocol

/**
 * The build values that requests carry, from [BuildConfig].
 */
class BuildConfigService : BuildConfigServiceProtocol {

    override fun getAppId(): String? = BuildConfig.APP_ID

    override fun getClientType(): Int = BuildConfig.CLIENT_TYPE
}
