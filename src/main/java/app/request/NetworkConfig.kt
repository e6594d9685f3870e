/*
 * Holds process-wide settings for the request layer. The pluggable hooks, such as logger, user id,
 * network status, listener, state observer, scheduler and cache factory, can be set freely. The
 * application context and disk-cache settings change only through configure. Logger reads logger
 * from here on every call and does nothing while it is null.
 */
package app.request

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import app.request.cache.CacheFactory
import app.request.lifecycle.StateObserver
import app.request.log.LogSink
import app.request.network.NetworkListener
import app.request.network.NetworkStatusProvider
import app.request.user.UserIdProvider
import java.io.File

/**
 * The lint warning is suppressed because the object keeps a Context, which is only the application
 * context.
 */
@SuppressLint("StaticFieldLeak")
object NetworkConfig {
    var logger: LogSink? = null
        set(value) {
            field = value
        }
    var userIdProvider: UserIdProvider? = null
        set(value) {
            field = value
        }
    var application: Application? = null
        private set
    var networkStatus: NetworkStatusProvider? = null
        set(value) {
            field = value
        }
    var networkListener: NetworkListener? = null
        set(value) {
            field = value
        }
    var stateObserver: StateObserver? = null
        set(value) {
            field = value
        }
    var scheduler: RequestScheduler? = null
        set(value) {
            field = value
        }

    /**
     * 缓存路径
     */
    var cacheDir: File? = null
        private set
    /**
     * 缓存大小
     */
    var cacheSize = 50L * 1024L * 1024L
        private set

    /**
     * 缓存版本号
     */
    var cacheVersion = 201105
        private set

    var cacheFactory: CacheFactory? = null
        set(value) {
            field = value
        }

    /**
     * Requires applicationContext to be an Application; otherwise the cast throws. Returns the
     * object itself so calls can be chained.
     */
    fun configure(context: Context, diskDir: File, size: Long, version: Int): NetworkConfig {
        application = context.applicationContext as Application
        cacheDir = diskDir
        cacheSize = size
        cacheVersion = version
        return this
    }
}
