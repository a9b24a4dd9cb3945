/*
 * Stores and reads device ids in the device_id table through Room. insert writes one
 * DeviceIdEntity inside a transaction using a prepared INSERT OR REPLACE, and getLatest returns
 * the row with the highest id. Both run as suspending calls through CoroutinesRoom.execute, which
 * runs the Callable through Room's coroutine dispatchers and completes the Continuation with its
 * result.
 */
package com.talvario.mobilesdk.core.internal.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talvario.mobilesdk.core.internal.DeviceIdDao;
import com.talvario.mobilesdk.core.internal.database.model.DeviceIdEntity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class DeviceIdDaoImpl implements DeviceIdDao {
    private final RoomDatabase __db;

    /**
     * The adapter owns the compiled insert statement and binds id and deviceId at positions 1 and
     * 2, following the column order in createQuery.
     */
    private final EntityInsertionAdapter<DeviceIdEntity> __insertionAdapterOfDeviceIdEntity;

    public DeviceIdDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDeviceIdEntity = new EntityInsertionAdapter<DeviceIdEntity>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, DeviceIdEntity entity) {
                statement.bindLong(1, entity.getId());
                // A null deviceId is bound as NULL, and the NOT NULL column then makes SQLite
                // reject the row rather than store it.
                if (entity.getDeviceId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getDeviceId());
                }
            }

            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL so SQLite assigns the next id. An entity with
                // id 0 therefore inserts a new row, while one with id 5 replaces row 5 if that row
                // exists.
                return "INSERT OR REPLACE INTO `device_id` (`id`,`deviceId`) VALUES (nullif(?, 0),?)";
            }
        };
    }

    @Override
    public Object insert(DeviceIdEntity entity, Continuation<? super Unit> continuation) {
        // The true flag marks this as a transactional call. The explicit begin,
        // setTransactionSuccessful and end keep the insert atomic; if setTransactionSuccessful is
        // not reached, endTransaction in the finally block rolls the insert back.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfDeviceIdEntity.insert(entity);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object getLatest(Continuation<? super DeviceIdEntity> continuation) {
        final String _sql = "SELECT * FROM device_id ORDER BY id DESC LIMIT 1";
        // The query takes no bind arguments; it is acquired from Room's pool and handed back by
        // release() in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The cancellation signal lets cancelling the calling coroutine abort the query while it
        // runs.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<DeviceIdEntity>() {
            @Override
            public DeviceIdEntity call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // getColumnIndexOrThrow fails fast if the result lacks an expected column,
                    // instead of reading from a wrong index.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
                    final DeviceIdEntity _result;
                    // An empty table yields no first row, so getLatest completes with null rather
                    // than throwing.
                    if (_cursor.moveToFirst()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpDeviceIdValue;
                        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
                            _tmpDeviceIdValue = null;
                        } else {
                            _tmpDeviceIdValue = _cursor.getString(_cursorIndexOfDeviceId);
                        }
                        _result = new DeviceIdEntity(_tmpId,_tmpDeviceIdValue);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The cursor is closed and the statement released whether mapping succeeds or
                    // throws, so neither is left open.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * This DAO declares no type converters, so the list is empty.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
