/*
 * Declares only the nested Callback, which has one path for success and one for failure with a
 * message.
 */
package com.tencent.wegame.service.business

/**
 * Subscribing to (reserving) a game that is not out yet.
 */
interface GameSubscribeProtocol {

    /**
     * The answer to one subscribe or unsubscribe request; msg is the text to show on failure.
     */
    interface Callback {
        fun onSuccess()

        fun onFailure(msg: String)
    }
}
