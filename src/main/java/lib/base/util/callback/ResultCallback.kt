/*
 * A Kotlin interface with no default bodies, so an implementer must handle both outcomes.
 */
package lib.base.util.callback

/**
 * Answer of a service call: the result with its code on success, the message on failure.
 */
interface ResultCallback<T> {
    fun onResult(code: Int, result: T)

    fun onError(msg: String)
}
