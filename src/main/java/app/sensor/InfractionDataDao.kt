package app.sensor

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.InfractionData

@Dao
interface InfractionDataDao : DataRepository<InfractionData> {
    /** REPLACE: a row whose key already exists overwrites the stored one. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vararg data: InfractionData)
}
