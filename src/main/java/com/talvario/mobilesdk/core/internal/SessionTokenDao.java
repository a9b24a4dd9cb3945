/*
 * Room DAO over session_token. getSession is a Flow of one row (LIMIT 1, no ordering) that Room
 * re-emits when the table changes. insertSession replaces any row with a conflicting key, and
 * clearSession deletes every row.
 */
package com.talvario.mobilesdk.core.internal;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.talvario.mobilesdk.core.internal.database.model.SessionTokenEntity;

@Dao
public interface SessionTokenDao {
    @Query("SELECT * FROM session_token LIMIT 1")
    kotlinx.coroutines.flow.Flow<SessionTokenEntity> getSession();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object insertSession(SessionTokenEntity sessionToken, kotlin.coroutines.Continuation<? super kotlin.Unit> $completion);

    @Query("DELETE FROM session_token")
    Object clearSession(kotlin.coroutines.Continuation<? super kotlin.Unit> $completion);
}
