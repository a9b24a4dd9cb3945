package app.sensor

interface TickFileRotator {
    /**
     * Closes the tick file being written and returns its path, or null when none was open.
     */
    suspend fun rotate(): String?
}
