/*
 * Supplies the current user id as a string for the request layer.
 */
package app.request.user

interface UserIdProvider {
    fun userId(): String
}
