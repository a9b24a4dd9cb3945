/*
 * Stores and reads the rows of the install_id table through Room's coroutine support. The
 * constructor builds the insert adapter and the delete statement once. insert and deleteAll each
 * run inside their own write transaction. getLatest runs a cancellable read that maps at most one
 * row, and replace reuses deleteAll and insert through the interface's own body. Callers suspend
 * until the work finishes on Room's executors.
 */
package com.talvario.mobilesdk.core.internal.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talvario.mobilesdk.core.internal.database.model.InstallIdEntity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * DAO for install_id, as Room writes it. Inserts replace on conflict, getLatest reads the row with
 * the highest id, and replace runs deleteAll and insert in one transaction.
 */
public final class InstallIdDaoImpl implements InstallIdDao {
    private final RoomDatabase __db;

    /**
     * Built once in the constructor and reused by every insert call.
     */
    private final EntityInsertionAdapter<InstallIdEntity> __insertionAdapterOfInstallIdEntity;

    /**
     * Acquired and released around each deleteAll, so its compiled statement can be reused across
     * calls.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public InstallIdDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfInstallIdEntity = new EntityInsertionAdapter<InstallIdEntity>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, InstallIdEntity entity) {
                // An id of 0 becomes NULL through nullif(?, 0), so SQLite assigns the next id.
                statement.bindLong(1, entity.getId());
                // bindString takes no null, so a missing installId is bound as SQL NULL instead.
                if (entity.getInstallId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getInstallId());
                }
            }

            @Override
            public String createQuery() {
                // OR REPLACE lets an insert with an existing id overwrite that row: inserting (5,
                // "b") over (5, "a") leaves one row, (5, "b").
                return "INSERT OR REPLACE INTO `install_id` (`id`,`installId`) VALUES (nullif(?, 0),?)";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM install_id";
            }
        };
    }

    @Override
    public Object insert(InstallIdEntity entity, Continuation<? super Unit> continuation) {
        // true marks this as transactional work, so Room runs it on its transaction executor.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfInstallIdEntity.insert(entity);
                    // Reached only when insert didn't throw; endTransaction in the finally block
                    // then commits, and otherwise it rolls back.
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Because both steps share one transaction, a failing insert also undoes the delete, and the
     * old row stays.
     */
    @Override
    public Object replace(InstallIdEntity entity, Continuation<? super Unit> continuation) {
        // The interface's body (deleteAll, then insert) runs inside one Room transaction.
        return RoomDatabaseKt.withTransaction(__db,
                (__cont) -> InstallIdDao.DefaultImpls.replace(InstallIdDaoImpl.this, entity, __cont),
                continuation);
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Acquired outside the transaction and released in the outer finally block, so it
                // goes back even if the delete throws.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
                try {
                    __db.beginTransaction();
                    try {
                        // On an empty table this deletes nothing and still succeeds.
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfDeleteAll.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object getLatest(Continuation<? super InstallIdEntity> continuation) {
        // With ids 1, 3 and 7 stored, this returns the row with id 7.
        final String _sql = "SELECT * FROM install_id ORDER BY id DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // false makes this a plain read outside a transaction; the cancellation signal lets a
        // cancelled caller stop the query.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<InstallIdEntity>() {
            @Override
            public InstallIdEntity call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // The column lookup happens before moveToFirst, so a missing column throws
                    // even on an empty table.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfInstallId = CursorUtil.getColumnIndexOrThrow(_cursor, "installId");
                    final InstallIdEntity _result;
                    // An empty table gives no first row, and the method returns null.
                    if (_cursor.moveToFirst()) {
                        final long _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpInstallId;
                        if (_cursor.isNull(_cursorIndexOfInstallId)) {
                            _tmpInstallId = null;
                        } else {
                            _tmpInstallId = _cursor.getString(_cursorIndexOfInstallId);
                        }
                        _result = new InstallIdEntity(_tmpId, _tmpInstallId);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Closing and releasing here runs whether the mapping succeeds or throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * The list is empty because the id and installId columns need no Room type converter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
