/*
 * Splits a table's stored id span into consecutive ranges for upload. queryTableRanges reads the
 * latest collect-only period, asks getIdRange for the lower and upper ids, then walks upward from
 * the lower id, creating LimitedRange pieces with a maximum size of 100 for EventData and 10000
 * otherwise. Each piece is tagged with the table name, device and driver.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase
import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.TableRange
import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.TableWithSessionInfo
import javax.inject.Provider

class TablingProcessorImpl(databaseProvider: Provider<SensorEngineDatabase>) : TableRangeQuery {
    /**
     * The database is fetched from the provider only on the first query, then reused.
     */
    private val sensorEngineDatabaseLazy =
        lazy { databaseProvider.get() }

    override suspend fun queryTableRanges(info: TableWithSessionInfo): List<TableRange> {
        val tableName = info.tableName
        val deviceId = info.deviceId
        val driverId = info.driverId
        val latestInfo = sensorEngineDatabaseLazy.value.auxiliaryDao().getLatest()
        val (minId, maxId) = getIdRange(tableName, latestInfo)
        val maxRangeSize: Long = if (tableName == "EventData") 100L else 10000L

        // A missing id or a lower id above the upper one yields no ranges, so the result is empty.
        var rangeLeft: LimitedRange? =
            if (minId != null && maxId != null && minId <= maxId) LimitedRange(
                minId,
                maxId,
                maxRangeSize
            )
            else null

        val result = mutableListOf<TableRange>()

        while (rangeLeft != null) {
            result.add(TableRange(tableName, rangeLeft, deviceId, driverId))
            // Each next range starts one past the previous end, and the loop stops once that start
            // passes maxId.
            rangeLeft = if(maxId!=null && rangeLeft.end+1<=maxId) {
                LimitedRange(rangeLeft.end+1, maxId, maxRangeSize)
            }
            else {
                null
            }
        }
        return result
    }

    private suspend fun getIdRange(tableName: String, collectOnlyPeriod: CollectOnlyPeriodEntity?): Pair<Long?, Long?> {
        return sensorEngineDatabaseLazy.value.run {
            // Without a collect-only period the upper bound is not limited by a start time
            if (collectOnlyPeriod == null || tableName == "DeviceContextData") {
                getDaoForTable(tableName)?.fetchOldest() to getDaoForTable(tableName)?.fetchNewest()
            } else {
                // ActivityData is bounded by the raw start time, while other tables use the
                // encoded one.
                val startTime =
                    if (tableName == "ActivityData") collectOnlyPeriod.startTime else collectOnlyPeriod.encodedStartTime
                getDaoForTable(tableName)?.fetchOldest() to getDaoForTable(tableName)?.fetchAfter(startTime)
            }
        }
    }
}
