/*
 * Holds the fallback code -1 with its default message, which the request helper and the disk cache
 * use when no HTTP status applies.
 */
package app.request

/**
 * Result codes of the request layer that no server sent: a response whose result the server left
 * out, and a request that failed before any response (no network, unreadable body).
 */
enum class ErrorCode(val code: Int, val message: String) {
    UNKNOWN(-1, "Unknown error")
}
