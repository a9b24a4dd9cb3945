/*
 * Room DAO over the device_id table in which both calls suspend. insert adds a DeviceIdEntity, and
 * getLatest returns the row with the greatest id, at most one row.
 */
package com.talvario.mobilesdk.core.internal;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.talvario.mobilesdk.core.internal.database.model.DeviceIdEntity;

@Dao
public interface DeviceIdDao {
    @Insert(onConflict = 1)
    Object insert(DeviceIdEntity deviceIdEntity, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

    @Query("SELECT * FROM device_id ORDER BY id DESC LIMIT 1")
    Object getLatest(kotlin.coroutines.Continuation<? super DeviceIdEntity> continuation);
}
