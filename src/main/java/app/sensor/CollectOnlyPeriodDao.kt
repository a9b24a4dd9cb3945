/*
 * Stores collect-only periods in Room: a period is inserted or replaced, the row with the highest
 * id is read back, every row whose encoded end time is still 0 gets an end time, and the table can
 * be cleared.
 */
package app.sensor

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface CollectOnlyPeriodDao {
    /** REPLACE: a row whose key already exists overwrites the stored one. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: CollectOnlyPeriodEntity)

    /**
     * Latest means the highest id, not the latest time; null when the table holds no rows.
     */
    @Query("SELECT * FROM CollectOnlyPeriodData ORDER BY id DESC LIMIT 1")
    suspend fun getLatest(): CollectOnlyPeriodEntity?

    @Query("UPDATE CollectOnlyPeriodData SET end_time = :endTime, encoded_end_time = :encodedEndTime WHERE encoded_end_time = 0")
    suspend fun updateEndTime(endTime: Long, encodedEndTime: Long)

    @Query("DELETE FROM CollectOnlyPeriodData")
    suspend fun deleteAll()
}
