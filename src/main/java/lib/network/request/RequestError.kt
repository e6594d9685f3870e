/*
 * Two fixed failures, each with a negative code and the text shown to the user; both values are
 * read straight from the constant.
 */
package lib.network.request

/**
 * Why a request failed, with the code and message a page shows for it: the network is down, or the
 * server's answer could not be used.
 */
enum class RequestError(val code: Int, val message: String) {
    DISCONNECT(-1, "The network is unavailable, check it and try again"),
    RESPONSE_FAILED(-2, "Loading failed, try again")
}
