/*
 * Creates the RequestCache that NetworkConfig's cacheFactory supplies.
 */
package app.request.cache

interface CacheFactory {
    fun build(): RequestCache
}
