package com.tencent.wegame.service.business

import app.framework.service.BaseServiceProtocol

/**
 * Switches and values the server configures for the app, by key.
 */
interface ConfigServiceProtocol : BaseServiceProtocol {
    /** The newest value known for the key, or null when there is none. */
    fun getNewestValue(key: String): String?
}
