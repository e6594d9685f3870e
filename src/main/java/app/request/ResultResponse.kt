/*
 * A response counts as successful only when result is 0. It starts as the UNKNOWN error code, and
 * caching follows success unless a subclass overrides it.
 */
package app.request

open class ResultResponse : ResponseData() {

    @Transient
    var isFromCache = false

    open var result: Int = ErrorCode.UNKNOWN.code

    open var errmsg: String = ""

    open fun isSuccess(): Boolean {
        return result == 0
    }

    open fun isWriteCache(): Boolean {
        return isSuccess()
    }
}
