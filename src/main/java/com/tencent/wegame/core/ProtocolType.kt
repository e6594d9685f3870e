package com.tencent.wegame.core

import okhttp3.HttpUrl

/**
 * The app's backend: the targets its requests go to and the address they are reached at. The
 * address is a setting, [backend] (until it is set, the system property "wegame.backend"), such as
 * "http://127.0.0.1:8080" for the stand-in in stubs/backend. Every target is served at that
 * address, and the web pages the app links to are under it too. With no address set, no request
 * and no page link can be made.
 */
object ProtocolType {

    enum class ProtocolTarget {
        PROFILE,
        PROFILE2,
        WEB,
        WEBCOMMON,
        GAME_HELPER,
        COMMENT_LIST,
        VIDEO,
        RAIL
    }

    @JvmStatic
    var backend: String? = null
        get() = field ?: System.getProperty("wegame.backend")

    /**
     * Scheme, host and port of the backend, without a trailing slash; request paths and page paths
     * ("/app/...") are appended to it.
     */
    @JvmStatic
    val baseUrl: String
        get() = (backend ?: throw IllegalStateException("no backend address: set ProtocolType.backend or -Dwegame.backend"))
            .trimEnd('/')

    /**
     * Host of the backend, with the port when it is not the scheme's default.
     */
    @JvmStatic
    val host: String
        get() {
            val url = HttpUrl.get(baseUrl)
            return if (url.port() == HttpUrl.defaultPort(url.scheme())) url.host() else url.host() + ":" + url.port()
        }
}
