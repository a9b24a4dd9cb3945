package app.sensor;

import androidx.room.Dao;
import androidx.room.Insert;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ClientEventData;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@Dao
public interface ClientEventDao extends DataRepository<ClientEventData> {
    /**
     * Strategy 1 is Room's REPLACE. An event whose id already exists overwrites the stored row.
     */
    @Insert(onConflict = 1)
    Object insertAll(ClientEventData[] events, Continuation<? super Unit> continuation);
}
