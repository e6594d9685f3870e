/*
 * Base for a CacheFactory whose subclasses supply the text conversion. Each call to build reads
 * NetworkConfig's cache directory, size and version and returns a new DiskRequestCache built from
 * them.
 */
package lib.net.core

import app.request.NetworkConfig
import app.request.cache.CacheFactory
import app.request.cache.DiskRequestCache
import app.request.cache.RequestCache
import java.lang.reflect.Type

/**
 * The cache factory set on NetworkConfig: builds the disk cache in the directory, size and version
 * that NetworkConfig.configure gave, and turns responses to and from the text stored there.
 */
abstract class CacheSerializer : CacheFactory {
    abstract fun serialize(o: Any): String

    abstract fun <T> deserialize(s: String, type: Type): T

    override fun build(): RequestCache {
        // Fails with IllegalStateException when no cache directory is set, instead of building a
        // cache with no place on disk.
        val dir = NetworkConfig.cacheDir ?: throw IllegalStateException("NetworkConfig.configure has not run")
        return DiskRequestCache(dir, NetworkConfig.cacheSize, NetworkConfig.cacheVersion)
    }
}
