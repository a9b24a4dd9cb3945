package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData

/**
 * What every sensor table's DAO offers the database (SensorEngineDatabase.getDaoForTable) and the
 * processors. Each range takes the start and then the end.
 */
interface DataRepository<T : BaseData> {

    /** Rows whose id lies from start to end inclusive, lowest id first. */
    suspend fun getRange(startId: Long, endId: Long): List<T>

    /** Deletes the rows whose id lies from start to end inclusive. */
    suspend fun deleteRange(startId: Long, endId: Long)

    /** Deletes the rows whose time lies from start to end (the collect-only period cleanup). */
    suspend fun queryByRange(startTime: Long, endTime: Long)

    /** Smallest id in the table, or null when it is empty. */
    suspend fun fetchOldest(): Long?

    /** Largest id in the table, or null when it is empty. */
    suspend fun fetchNewest(): Long?

    /** Largest id among the rows strictly older than time, or null when there is none. */
    suspend fun fetchAfter(time: Long): Long?
}
