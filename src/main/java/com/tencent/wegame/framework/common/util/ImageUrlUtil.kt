/*
 * Adds https to image urls that have no scheme; callers share one object through instance.
 */
package com.tencent.wegame.framework.common.util

/**
 * Makes the image urls that servers hand out loadable: one without a scheme ("//host/x.png" or
 * "host/x.png") gets https.
 */
class ImageUrlUtil private constructor() {

    fun getUrl(url: String?): String {
        val value = url?.trim() ?: return ""
        return when {
            value.isEmpty() || value.startsWith("http://") || value.startsWith("https://") -> value
            value.startsWith("//") -> "https:$value"
            else -> "https://$value"
        }
    }

    companion object {
        @JvmStatic
        val instance = ImageUrlUtil()
    }
}
