/*
 * The result is a single Boolean, so failure and cancellation cannot be told apart here, unlike
 * with LoginCallback.
 */
package com.tencent.wegame.service.business

/**
 * Told once whether the sign-in asked for succeeded.
 */
interface LoginResultListener {
    fun onResult(success: Boolean)
}
