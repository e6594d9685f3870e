/*
 * Immutable settings built only through Builder, whose defaults are debug off, WARN level and one
 * player. setMaxCount(0) or any negative count fails with IllegalArgumentException, and each
 * setter returns the builder for chaining.
 */
package com.tencent.wegame.cloudplayer.config

/**
 * Settings of the cloud player: debug mode, the lowest level logged, and the most players kept.
 */
class CloudPlayerConfig private constructor(
        val debugMode: Boolean,
        val logLevel: LogLevel,
        val maxCount: Int
) {

    class Builder {
        private var debugMode = false
        private var logLevel = LogLevel.LOG_LEVEL_WARN
        private var maxCount = 1

        fun setDebugMode(debugMode: Boolean): Builder {
            this.debugMode = debugMode
            return this
        }

        fun setLogLevel(logLevel: LogLevel): Builder {
            this.logLevel = logLevel
            return this
        }

        fun setMaxCount(maxCount: Int): Builder {
            require(maxCount > 0) { "maxCount must be positive: $maxCount" }
            this.maxCount = maxCount
            return this
        }

        /**
         * Each call makes a new config from the builder's current values.
         */
        fun build(): CloudPlayerConfig = CloudPlayerConfig(debugMode, logLevel, maxCount)
    }
}
