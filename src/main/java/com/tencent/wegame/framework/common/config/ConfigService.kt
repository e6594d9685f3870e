/*
 * getNewestValue returns null for every key, so each caller's null branch decides the value.
 */
package com.tencent.wegame.framework.common.config

import com.tencent.wegame.service.business.ConfigServiceProtocol

/**
 * The server-side switches of the app, by key. Nothing fetches them from the server yet, so no key
 * has a value and callers use their defaults.
 */
class ConfigService : ConfigServiceProtocol {

    override fun getNewestValue(key: String): String? = null
}
