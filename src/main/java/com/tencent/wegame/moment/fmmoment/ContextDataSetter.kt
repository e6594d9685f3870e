/*
 * Declares one hook for attaching a keyed extra value, which may be null.
 */
package com.tencent.wegame.moment.fmmoment

interface ContextDataSetter {
    fun putExtra(key: String, value: Any?)
}
