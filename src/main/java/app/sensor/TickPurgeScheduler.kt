package app.sensor

/**
 * Schedules and cancels the periodic purge of tick files.
 */
interface TickPurgeScheduler {
    fun scheduleTickFilePurge()

    fun cancelTickFilePurge()
}
