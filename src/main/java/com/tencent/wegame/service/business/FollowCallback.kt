/*
 * Success is code 1 here, unlike DataCallback, where 0 means success.
 */
package com.tencent.wegame.service.business

/**
 * Result of a follow or unfollow request: code 1 is success, msg the text to show, state the
 * follow state the result refers to.
 */
interface FollowCallback {
    fun onResult(code: Int, msg: String, state: Boolean)
}
