package app.request.guard

/**
 * Checked before delivering callbacks to a possibly destroyed owner.
 */
interface DestroyCheck {

    /**
     * check if already destroyed
     */
    fun alreadyDestroyed(): Boolean
}
