/*
 * Holds one read-only boolean flag, fixed when the instance is built.
 */
package com.tencent.wegame.publish.flag

class FlagWrapper(val enabled: Boolean)
