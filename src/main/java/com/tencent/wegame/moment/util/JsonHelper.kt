/*
 * Shares one Gson instance for writing any value and parsing JSON into a class.
 */
package com.tencent.wegame.moment.util

import com.google.gson.Gson

object JsonHelper {
    val gson = Gson()

    fun <T> toJson(data: T): String = gson.toJson(data)

    fun <T> fromJson(gsStr: String, cls: Class<T>): T = gson.fromJson(gsStr, cls)
}
