/*
 * getAppId may return null, while getClientType is a plain Int that cannot be null.
 */
package com.tencent.wegame.service.business

import app.framework.service.BaseServiceProtocol

/**
 * Build values that requests carry: the app id and the client type.
 */
interface BuildConfigServiceProtocol : BaseServiceProtocol {
    fun getAppId(): String?

    fun getClientType(): Int
}
