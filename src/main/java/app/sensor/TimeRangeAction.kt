package app.sensor

/**
 * A table whose rows DataCustodian clears by elapsed-time span (the IMU tables).
 */
interface TimeRangeAction {
    suspend fun deleteBetween(start: Long, end: Long)
}
