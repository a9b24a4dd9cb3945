/*
 * Room's data-access code for the session_token table, with two writes as suspend calls and one
 * read as a Flow. insertSession and clearSession each hand a Callable to CoroutinesRoom.execute,
 * which runs it away from the caller and resumes the Continuation with Unit, and each Callable
 * opens its own transaction. The insertion adapter and the shared DELETE statement are built once
 * in the constructor and reused on every call. getSession registers a query whose Callable maps
 * the first row, if there is one, into a SessionTokenEntity, and MapTypeConverters turns the
 * extraFields column to and from a map.
 */
package com.talvario.mobilesdk.core.internal.database;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talvario.mobilesdk.core.internal.MapTypeConverters;
import com.talvario.mobilesdk.core.internal.SessionTokenDao;
import com.talvario.mobilesdk.core.internal.database.model.SessionTokenEntity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * DAO for session_token, as Room writes it. The table holds at most the one session row (id 1):
 * insertSession replaces it, clearSession empties the table, and getSession is a Flow that emits
 * again whenever the table changes. extraFields is stored as JSON through MapTypeConverters.
 */
public final class SessionTokenDaoImpl implements SessionTokenDao {
    /**
     * Database that every adapter, statement and query here is bound to; the constructor sets it
     * and nothing replaces it.
     */
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<SessionTokenEntity> __insertionAdapterOfSessionTokenEntity;

    /**
     * This converter instance is used both when binding extraFields and when reading it back, so
     * the same conversion applies in both directions.
     */
    private final MapTypeConverters __mapTypeConverters = new MapTypeConverters();

    private final SharedSQLiteStatement __preparedStmtOfClearSession;

    public SessionTokenDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // Compiled once per DAO and reused; bind fills the six placeholders in the column order of
        // createQuery, so a column change has to touch both together.
        this.__insertionAdapterOfSessionTokenEntity = new EntityInsertionAdapter<SessionTokenEntity>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, SessionTokenEntity entity) {
                statement.bindLong(1, entity.getId());
                // The nullable string columns are bound as SQL NULL explicitly rather than passed
                // to bindString; id and shortUserId are primitives and need no check.
                if (entity.getSessionId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getSessionId());
                }
                if (entity.getRefreshToken() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getRefreshToken());
                }
                if (entity.getUserId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getUserId());
                }
                statement.bindLong(5, entity.getShortUserId());
                final String _tmp = __mapTypeConverters.fromMap(entity.getExtraFields());
                statement.bindString(6, _tmp);
            }

            @Override
            public String createQuery() {
                // OR REPLACE makes an insert whose key conflicts with a stored row overwrite that
                // row instead of raising a constraint error.
                return "INSERT OR REPLACE INTO `session_token` (`id`,`sessionId`,`refreshToken`,`userId`,`shortUserId`,`extraFields`) VALUES (?,?,?,?,?,?)";
            }
        };
        // Shared statement, so the DELETE is compiled once; clearSession acquires it and releases
        // it on every call.
        this.__preparedStmtOfClearSession = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM session_token";
            }
        };
    }

    @Override
    public Object insertSession(SessionTokenEntity sessionToken, Continuation<? super Unit> $completion) {
        // The true flag asks Room for a transaction context; the Callable still begins and ends
        // the database transaction itself, and endTransaction in finally rolls back if insert
        // threw before setTransactionSuccessful.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfSessionTokenEntity.insert(sessionToken);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object clearSession(Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Acquired before the transaction and released in the outer finally, so the
                // statement goes back to the shared slot even when the delete or the commit
                // throws.
                final SupportSQLiteStatement _stmt = __preparedStmtOfClearSession.acquire();
                try {
                    __db.beginTransaction();
                    try {
                        // Deletes every row, so the next run of the getSession query finds none
                        // and emits null.
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfClearSession.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Flow<SessionTokenEntity> getSession() {
        final String _sql = "SELECT * FROM session_token LIMIT 1";
        // The query object is acquired once here and reused by every re-run of the flow.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Not in a transaction; the flow re-runs the query on each change to session_token.
        return CoroutinesRoom.createFlow(__db, false, new String[] {"session_token"}, new Callable<SessionTokenEntity>() {
            @Override
            public SessionTokenEntity call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column indices are looked up by name on each run, so a missing column throws
                    // instead of reading the wrong field.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
                    final int _cursorIndexOfRefreshToken = CursorUtil.getColumnIndexOrThrow(_cursor, "refreshToken");
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                    final int _cursorIndexOfShortUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "shortUserId");
                    final int _cursorIndexOfExtraFields = CursorUtil.getColumnIndexOrThrow(_cursor, "extraFields");
                    final SessionTokenEntity _result;
                    // An empty table produces a null emission rather than no emission, so
                    // collectors can tell that the session was cleared.
                    if (_cursor.moveToFirst()) {
                        final long _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpSessionId = _cursor.isNull(_cursorIndexOfSessionId) ? null : _cursor.getString(_cursorIndexOfSessionId);
                        final String _tmpRefreshToken = _cursor.isNull(_cursorIndexOfRefreshToken) ? null : _cursor.getString(_cursorIndexOfRefreshToken);
                        final String _tmpUserId = _cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId);
                        final long _tmpShortUserId = _cursor.getLong(_cursorIndexOfShortUserId);
                        final String _tmp = _cursor.isNull(_cursorIndexOfExtraFields) ? null : _cursor.getString(_cursorIndexOfExtraFields);
                        final Map<String, Object> _tmpExtraFields = __mapTypeConverters.toMap(_tmp);
                        _result = new SessionTokenEntity(_tmpId, _tmpSessionId, _tmpRefreshToken, _tmpUserId, _tmpShortUserId, _tmpExtraFields);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The pooled query is released only when the Callable is finalized, because the flow
            // may re-run it at any later change to the table.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Empty because this DAO creates its MapTypeConverters itself instead of getting one from the
     * database.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
