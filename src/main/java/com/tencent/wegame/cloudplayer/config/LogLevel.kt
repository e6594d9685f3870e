/*
 * Declared from most to least detailed, so ordinal order ranks severity.
 */
package com.tencent.wegame.cloudplayer.config

/**
 * The lowest level of the cloud player's messages that is logged.
 */
enum class LogLevel {
    LOG_LEVEL_VERBOSE,
    LOG_LEVEL_DEBUG,
    LOG_LEVEL_INFO,
    LOG_LEVEL_WARN,
    LOG_LEVEL_ERROR,
}
