/*
 * Receives lifecycle events, create through destroy; NetworkConfig holds one as stateObserver.
 */
package app.request.lifecycle

interface StateObserver {
    fun onCreate()

    fun onStart()

    fun onResume()

    fun onPause()

    fun onDestroy()
}
