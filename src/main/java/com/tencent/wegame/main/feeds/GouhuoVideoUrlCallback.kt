/*
 * A single method reports success or failure along with the address.
 */
package com.tencent.wegame.main.feeds

/**
 * Receives the playable address of a Gouhuo video (empty when it could not be resolved).
 */
interface GouhuoVideoUrlCallback {
    fun onResult(success: Boolean, url: String)
}
