/*
 * Reads one table range from the database and wraps the rows with the range's device and driver
 * ids. Any failure while reading is logged as a warning and returns null instead of throwing.
 */
package app.sensor

import javax.inject.Provider
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase
import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.DataRange
import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.TableRange

class DatabaseRangeReader(databaseProvider: Provider<SensorEngineDatabase>) : DataRangeSource {
    /**
     * The database is obtained on the first read, not at construction.
     */
    private val db by lazy {
        databaseProvider.get()
    }

    override suspend fun findDataRange(range: TableRange): DataRange? = try {
        db.getRange(range.tableName, range.rangeStart, range.rangeEnd)
            .let { tuples ->
                DataRange(
                    range,
                    tuples,
                    range.deviceId,
                    range.driverId,
                )
            }
    } catch (ex: Throwable) {
        Logger.logWarning(
            tag = this::class.java.simpleName,
            message = "Database read failure",
            attributes = hashMapOf(
                "data_type" to range.tableName,
                "data_start" to range.rangeStart.toString(),
                "data_end" to range.rangeEnd.toString(),
            ),
            throwable = ex,
        )
        // The caller gets null in place of the exception; the log attributes carry the table name
        // and the range bounds.
        null
    }
}
