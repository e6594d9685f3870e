/*
 * Holds the shared name string CacheUserId as a single constant.
 */
package app.request.user

object UserIdCache {
    val cacheUserId = "CacheUserId"
}
