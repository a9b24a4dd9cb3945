package app.sensor

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.AccelerometerData

/**
 * Room DAO for AccelerometerData, with time-range actions inherited from TimeRangeAction.
 */
@Dao
interface AccelerometerDao : DataRepository<AccelerometerData>, TimeRangeAction {
    /** REPLACE: a row whose key already exists overwrites the stored one. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vararg data: AccelerometerData)

    /** A cheap read that makes Room open the database; null when the table is empty. */
    @Query("SELECT MIN(id) FROM AccelerometerData")
    suspend fun openDatabase(): Long?
}
