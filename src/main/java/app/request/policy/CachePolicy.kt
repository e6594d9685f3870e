/*
 * Selects whether NetworkRequestHelper may answer from its disk cache. CacheThenNetwork takes
 * effect only when a cache, a class and a key are all available.
 */
package app.request.policy

/**
 * How NetworkRequestHelper answers a request: from the network alone, or first from the disk cache
 * (when a response is stored under the request's key) and then from the network.
 */
enum class CachePolicy {
    NetworkOnly,
    CacheThenNetwork
}
