/*
 * Runs a prepared Room query on the DAO's database and maps every returned row into an
 * ActivityRecognitionData, decoding the predictions column from JSON with Gson. The finally block
 * closes the cursor and releases the query whether mapping succeeds or throws.
 */
package app.sensor

import androidx.room.util.query
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.RoomSQLiteQuery
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ActivityRecognitionData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.concurrent.Callable

class ActivityRecognitionQuery(
    private val database: ActivityDataDao,
    private val roomQuery: RoomSQLiteQuery
): Callable<List<ActivityRecognitionData>> {

    override fun call(): List<ActivityRecognitionData> {
        val cursor = query(database._db, roomQuery, false, null)
        try {
            // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow
            // throws if the result lacks any of these six columns.
            val _cursorIndexOfTrackingConfigVersion =
                getColumnIndexOrThrow(cursor, "tracking_config_version")
            val _cursorIndexOfPredictions =
                getColumnIndexOrThrow(cursor, "predictions")
            val _cursorIndexOfTime =
                getColumnIndexOrThrow(cursor, "time_unix_epoch")
            val _cursorIndexOfTrackingState =
                getColumnIndexOrThrow(cursor, "tracking_state")
            val _cursorIndexOfBatteryLevel =
                getColumnIndexOrThrow(cursor, "battery_level")
            val _cursorIndexOfID = getColumnIndexOrThrow(cursor, "id")
            // The list is presized to the cursor's row count, so an empty result returns an empty
            // list.
            val _result = ArrayList<ActivityRecognitionData>(cursor.count)
            while (cursor.moveToNext()) {
                val _item: ActivityRecognitionData
                val _tmpTracking_config_version: String?
                if (cursor.isNull(_cursorIndexOfTrackingConfigVersion)) {
                    _tmpTracking_config_version = null
                } else {
                    _tmpTracking_config_version = cursor.getString(_cursorIndexOfTrackingConfigVersion)
                }
                val _tmpPredictions: List<ActivityRecognitionData.Predictions>
                val _tmp: String?
                if (cursor.isNull(_cursorIndexOfPredictions)) {
                    _tmp = null
                } else {
                    _tmp = cursor.getString(_cursorIndexOfPredictions)
                }
                // A null predictions column makes the !! throw a NullPointerException. That ends
                // the whole call rather than skipping the row. A new Gson instance is built for
                // every row.
                _tmpPredictions = Gson().fromJson<List<ActivityRecognitionData.Predictions>>(
                    _tmp!!, object : TypeToken<List<ActivityRecognitionData.Predictions?>?>() {}.type)
                val _tmpTime: Long
                _tmpTime = cursor.getLong(_cursorIndexOfTime)
                val _tmpTracking_state: String?
                if (cursor.isNull(_cursorIndexOfTrackingState)) {
                    _tmpTracking_state = null
                } else {
                    _tmpTracking_state = cursor.getString(_cursorIndexOfTrackingState)
                }
                val _tmpBattery_level: Float
                _tmpBattery_level = cursor.getFloat(_cursorIndexOfBatteryLevel)
                val _tmpId: Long
                _tmpId = cursor.getLong(_cursorIndexOfID)
                // A null tracking_config_version or tracking_state also throws here. The rows
                // mapped so far are then discarded along with the list.
                _item = ActivityRecognitionData(_tmpTracking_config_version!!, _tmpPredictions,
                        _tmpTime, _tmpTracking_state!!, _tmpBattery_level, _tmpId)
                _result.add(_item)
            }
            return _result
        } finally {
            cursor.close()
            roomQuery.release()
        }
    }

}
