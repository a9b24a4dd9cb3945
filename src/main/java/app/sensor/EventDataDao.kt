package app.sensor

import androidx.room.util.query
import androidx.room.util.createCancellationSignal
import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import com.google.gson.Gson
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.EventData
import java.util.concurrent.Callable

/**
 * Room access for the EventData table. Every public call goes through CoroutinesRoom.execute.
 * Writes pass true so the work runs inside a transaction. Reads pass a cancellation signal so
 * cancelling the coroutine can stop the query.
 */
class EventDataDao(
  @JvmField internal val _db: RoomDatabase,
) : EventDao {
  private val _converter: ConstantsHolder = ConstantsHolder()

  @JvmField internal val database: RoomDatabase = _db

  @JvmField internal val insertAdapter: EntityInsertionAdapter<EventData>

  @JvmField internal val __deleteStatementOfDeleteById: SharedSQLiteStatement

  @JvmField internal val __deleteStatementOfDeleteByTime: SharedSQLiteStatement

  init {
    // Compiled once and reused for every insert batch; each element of the array is bound and
    // executed in turn.
    this.insertAdapter = object : EntityInsertionAdapter<EventData>(_db) {
      // An id of 0 is written as NULL rather than 0. OR REPLACE makes a row that conflicts with a
      // stored one overwrite it instead of failing the batch.
      override fun createQuery(): String =
          "INSERT OR REPLACE INTO `EventData` (`type`,`values`,`time_unix_epoch`,`id`) VALUES (?,?,?,nullif(?, 0))"

      override fun bind(statement: SupportSQLiteStatement, value: EventData) {
        if (value.type == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, value.type)
        }
        // meta is kept as Gson JSON text in the values column; EventDataQueryCallable parses it
        // back with Gson.
        val _tmp: String? = Gson().toJson(value.meta)
        if (_tmp == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmp)
        }
        statement.bindLong(3, value.timestamp)
        statement.bindLong(4, value.id)
      }
    }
    // BETWEEN includes both bounds: arguments 5 and 9 remove ids 5 through 9. A first bound above
    // the second matches nothing.
    this.__deleteStatementOfDeleteById = object : SharedSQLiteStatement(_db) {
      public override fun createQuery(): String = "DELETE FROM EventData WHERE id BETWEEN ? AND ?"
    }
    this.__deleteStatementOfDeleteByTime = object : SharedSQLiteStatement(_db) {
      public override fun createQuery(): String =
          "DELETE FROM EventData WHERE time_unix_epoch BETWEEN ? AND ?"
    }
  }

  /**
   * The whole array goes into one transaction, so a failure partway through leaves none of the
   * batch stored.
   */
  private suspend fun insertEvent(obj: Array<out EventData>): Unit {
    CoroutinesRoom.Companion.execute(_db, true, EventInsertTask(this, arrayOf(*obj)))
  }

  public override suspend fun insert(vararg events: EventData): Unit = insertEvent(events)

  private fun deleteByTime(start: Long, end: Long): Int {
    val _stmt: SupportSQLiteStatement = __deleteStatementOfDeleteByTime.acquire()
    var _argIndex: Int = 1
    _stmt.bindLong(_argIndex, start)
    _argIndex = 2
    _stmt.bindLong(_argIndex, end)
    // The statement is shared, so the outer finally returns it even when the delete throws.
    // Without setTransactionSuccessful, endTransaction rolls the delete back.
    try {
      _db.beginTransaction()
      try {
        val _result: Int = _stmt.executeUpdateDelete()
        _db.setTransactionSuccessful()
        return _result
      } finally {
        _db.endTransaction()
      }
    } finally {
      __deleteStatementOfDeleteByTime.release(_stmt)
    }
  }

  /**
   * Removes rows whose time_unix_epoch falls in [start, end] and returns how many were removed.
   */
  public override suspend fun queryByRange(start: Long, end: Long) {
    CoroutinesRoom.Companion.execute(_db, true, object : Callable<Int> {
      public override fun call(): Int {
        val _result: Int = this@EventDataDao.deleteByTime(start, end)
        return _result
      }
    })
  }

  /**
   * The first argument is the lower id bound and the second the upper; both are inclusive.
   */
  private fun deleteById(end: Long, limit: Long): Int {
    val _stmt: SupportSQLiteStatement = __deleteStatementOfDeleteById.acquire()
    var _argIndex: Int = 1
    _stmt.bindLong(_argIndex, end)
    _argIndex = 2
    _stmt.bindLong(_argIndex, limit)
    try {
      _db.beginTransaction()
      try {
        val _result: Int = _stmt.executeUpdateDelete()
        _db.setTransactionSuccessful()
        return _result
      } finally {
        _db.endTransaction()
      }
    } finally {
      __deleteStatementOfDeleteById.release(_stmt)
    }
  }

  /**
   * Reads without deleting: rows with id from end to limit inclusive, lowest id first. The bound
   * query is released by EventDataQueryCallable after it runs.
   */
  public override suspend fun getRange(end: Long, limit: Long): List<EventData> {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM EventData WHERE id BETWEEN ? AND ? ORDER BY id ASC",
        2)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, end)
    _argIndex = 2
    _statement.bindLong(_argIndex, limit)
    return CoroutinesRoom.Companion.execute(_db, false, createCancellationSignal(),
        EventDataQueryCallable(this, _statement))
  }

  /**
   * Deletes rows with id in [start, end] and returns the number removed.
   */
  public override suspend fun deleteRange(start: Long, end: Long) {
    CoroutinesRoom.Companion.execute(_db, true, object : Callable<Int> {
      public override fun call(): Int {
        val _result: Int = this@EventDataDao.deleteById(start, end)
        return _result
      }
    })
  }

  /**
   * Find latest / greatest id value
   */
  public override suspend fun fetchNewest(): Long? {
    // MAX over an empty table still yields one row holding NULL, which comes back as null.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT MAX(id) FROM EventData", 0)
    return CoroutinesRoom.Companion.execute(_db, false, createCancellationSignal(), object :
        Callable<Long?> {
      public override fun call(): Long? {
        val _cursor: Cursor = query(_db, _statement, false, null)
        try {
          val _result: Long?
          if (_cursor.moveToFirst()) {
            val _tmp: Long?
            if (_cursor.isNull(0)) {
              _tmp = null
            } else {
              _tmp = _cursor.getLong(0)
            }
            _result = _tmp
          } else {
            _result = null
          }
          return _result
        } finally {
          // Returns the pooled query even when reading the cursor throws.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Selects upto maximum index that has timestamp earlier than given timestamp
   */
  public override suspend fun fetchAfter(after: Long): Long? {
    // Strictly earlier: a row stamped exactly at after is excluded. The result is null when no row
    // is older.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT MAX(id) FROM EventData WHERE time_unix_epoch < ?", 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, after)
    return CoroutinesRoom.Companion.execute(_db, false, createCancellationSignal(), object :
        Callable<Long?> {
      public override fun call(): Long? {
        val _cursor: Cursor = query(_db, _statement, false, null)
        try {
          val _result: Long?
          if (_cursor.moveToFirst()) {
            val _tmp: Long?
            if (_cursor.isNull(0)) {
              _tmp = null
            } else {
              _tmp = _cursor.getLong(0)
            }
            _result = _tmp
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Find oldest / lowest id value
   */
  public override suspend fun fetchOldest(): Long? {
    // MIN over an empty table gives NULL, returned as null, so callers can tell an empty table
    // from a stored id.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT MIN(id) FROM EventData", 0)
    return CoroutinesRoom.Companion.execute(_db, false, createCancellationSignal(), object :
        Callable<Long?> {
      public override fun call(): Long? {
        val _cursor: Cursor = query(_db, _statement, false, null)
        try {
          val _result: Long?
          if (_cursor.moveToFirst()) {
            val _tmp: Long?
            if (_cursor.isNull(0)) {
              _tmp = null
            } else {
              _tmp = _cursor.getLong(0)
            }
            _result = _tmp
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }
}
