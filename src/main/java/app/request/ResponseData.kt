/*
 * Keeps the raw response text in a transient field, so serializers that honour transient skip it.
 */
package app.request

open class ResponseData {
    @Transient
    var rspString: String = ""
}
