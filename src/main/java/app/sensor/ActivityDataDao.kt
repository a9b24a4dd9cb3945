/*
 * Persists ActivityRecognitionData rows in the ActivityData table through Room and reads them
 * back. The init block builds one insert adapter and two reusable delete statements. Each public
 * suspend method wraps its work in a Callable and runs it with CoroutinesRoom.execute: inside a
 * transaction for writes, and with a cancellation signal for reads. Predictions are stored as JSON
 * text, written by Gson on insert and parsed back with a TypeToken on read. Ids are the range key:
 * fetchOldest, fetchNewest and fetchAfter give bounds, and getRange and deleteRange use them as an
 * inclusive id range.
 */
package app.sensor

import androidx.room.util.query
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ActivityRecognitionData
import java.lang.reflect.Type
import java.util.concurrent.Callable

class ActivityDataDao(
  @JvmField internal val _db: RoomDatabase,
) : ActivityRecognitionDao {
  private val _converter: ConstantsHolder = ConstantsHolder()

  @JvmField internal val database: RoomDatabase = _db

  /**
   * Bound positions 1 to 6 in bind follow the column list of the INSERT text, so reordering one
   * side alone would put values into the wrong columns.
   */
  @JvmField internal val insertAdapter: EntityInsertionAdapter<ActivityRecognitionData>

  /**
   * Shared statements are compiled once and reused, so every acquire must be matched by a release;
   * deleteById and deleteByTime do this in their outer finally blocks.
   */
  @JvmField internal val __deleteStatementOfDeleteById: SharedSQLiteStatement

  @JvmField internal val __deleteStatementOfDeleteByTime: SharedSQLiteStatement

  init {
    this.insertAdapter = object :
        EntityInsertionAdapter<ActivityRecognitionData>(_db) {
      // An id of 0 is sent as NULL rather than 0, so an entity with a zero id is not written with
      // key 0. Any other id is written as given, and INSERT OR REPLACE overwrites a row that
      // clashes with it on a unique column: for example, id 7 replaces the stored row 7.
      override fun createQuery(): String =
          "INSERT OR REPLACE INTO `ActivityData` (`tracking_config_version`,`predictions`,`time_unix_epoch`,`tracking_state`,`battery_level`,`id`) VALUES (?,?,?,?,?,nullif(?, 0))"

      override fun bind(statement: SupportSQLiteStatement, value: ActivityRecognitionData) {
        if (value.version == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, value.version)
        }
        // The predictions list is stored as JSON text; query turns it back into a list through a
        // TypeToken, so both sides must agree on the Predictions shape.
        val _tmp: String? = Gson().toJson(value.predictions)
        if (_tmp == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmp)
        }
        statement.bindLong(3, value.timestampSeconds)
        if (value.trackingState == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, value.trackingState)
        }
        // Battery level is widened to a double for binding and read back with getFloat in query,
        // so the value round-trips as a float.
        statement.bindDouble(5, value.batteryLevel.toDouble())
        statement.bindLong(6, value.id)
      }
    }
    this.__deleteStatementOfDeleteById = object : SharedSQLiteStatement(_db) {
      public override fun createQuery(): String = "DELETE FROM ActivityData WHERE id BETWEEN ? AND ?"
    }
    this.__deleteStatementOfDeleteByTime = object : SharedSQLiteStatement(_db) {
      public override fun createQuery(): String =
          "DELETE FROM ActivityData WHERE time_unix_epoch BETWEEN ? AND ?"
    }
  }

  private suspend fun insertActivity(activities: Array<out ActivityRecognitionData>): Unit {
    // The vararg array is copied with a spread and handed to ActivityInsertTask, which execute
    // runs inside a transaction, so the batch is committed together.
    CoroutinesRoom.Companion.execute(_db, true, ActivityInsertTask(this, arrayOf(*activities)))
  }

  public override suspend fun insert(vararg activities: ActivityRecognitionData): Unit = insertActivity(activities)

  /**
   * Returns the number of rows removed whose time_unix_epoch lies in start..end inclusive: for
   * example, start 100 and end 200 removes rows stamped 100, 150 and 200.
   */
  private fun deleteByTime(start: Long, end: Long): Int {
    val _stmt: SupportSQLiteStatement = __deleteStatementOfDeleteByTime.acquire()
    var _argIndex: Int = 1
    _stmt.bindLong(_argIndex, start)
    _argIndex = 2
    _stmt.bindLong(_argIndex, end)
    try {
      // This transaction nests inside the one execute already opened. setTransactionSuccessful is
      // reached only after the delete returns, so an exception rolls it back.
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
   * Removes rows by time_unix_epoch via deleteByTime inside a write transaction; the deleted-row
   * count from the Callable is not returned to the caller.
   */
  public override suspend fun queryByRange(start: Long, end: Long) {
    CoroutinesRoom.Companion.execute(_db, true, object : Callable<Int> {
      public override fun call(): Int {
        val _result: Int = this@ActivityDataDao.deleteByTime(start, end)
        return _result
      }
    })
  }

  /**
   * Same shape as deleteByTime but bounds the id column, inclusive on both ends; if start is
   * greater than end, BETWEEN matches nothing and 0 is returned.
   */
  private fun deleteById(start: Long, end: Long): Int {
    val _stmt: SupportSQLiteStatement = __deleteStatementOfDeleteById.acquire()
    var _argIndex: Int = 1
    _stmt.bindLong(_argIndex, start)
    _argIndex = 2
    _stmt.bindLong(_argIndex, end)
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
   * Deletes the inclusive id range start..end through deleteById inside a write transaction; the
   * row count is dropped.
   */
  public override suspend fun deleteRange(start: Long, end: Long) {
    CoroutinesRoom.Companion.execute(_db, true, object : Callable<Int> {
      public override fun call(): Int {
        val _result: Int = this@ActivityDataDao.deleteById(start, end)
        return _result
      }
    })
  }

  /**
   * Maps every row of an already bound SELECT over ActivityData to ActivityRecognitionData. The
   * cursor is closed and the pooled query released in finally, so the statement cannot be reused
   * afterwards.
   */
  private fun query(_stmt: RoomSQLiteQuery): List<ActivityRecognitionData> {
    val _cursor: Cursor = query(_db, _stmt, false, null)
    try {
      // Column indices are resolved by name once, before the loop; a missing column throws here
      // instead of on each row.
      val _cursorIndexOfVersion: Int = getColumnIndexOrThrow(_cursor,
          "tracking_config_version")
      val _cursorIndexOfPredictions: Int = getColumnIndexOrThrow(_cursor, "predictions")
      val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "time_unix_epoch")
      val _cursorIndexOfTrackingState: Int = getColumnIndexOrThrow(_cursor,
          "tracking_state")
      val _cursorIndexOfBatteryLevel: Int = getColumnIndexOrThrow(_cursor, "battery_level")
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      // Presized to the cursor's row count so the list does not regrow while filling.
      val _result: MutableList<ActivityRecognitionData> =
          ArrayList<ActivityRecognitionData>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: ActivityRecognitionData
        val _tmpVersion: String?
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion)
        }
        val _tmpPredictions: List<ActivityRecognitionData.Predictions>?
        val _tmp: String?
        if (_cursor.isNull(_cursorIndexOfPredictions)) {
          _tmp = null
        } else {
          _tmp = _cursor.getString(_cursorIndexOfPredictions)
        }
        // The TypeToken carries the generic List element type that erasure would hide from Gson.
        // For a NULL column, fromJson gets a null string and returns null, so predictions stay
        // null.
        val _listType: Type = object : TypeToken<List<ActivityRecognitionData.Predictions?>?>() {

        }.getType()
        _tmpPredictions = Gson().fromJson<List<ActivityRecognitionData.Predictions>>(_tmp, _listType)
        val _tmpTimestampSeconds: Long
        _tmpTimestampSeconds = _cursor.getLong(_cursorIndexOfTimestamp)
        val _tmpTrackingState: String?
        if (_cursor.isNull(_cursorIndexOfTrackingState)) {
          _tmpTrackingState = null
        } else {
          _tmpTrackingState = _cursor.getString(_cursorIndexOfTrackingState)
        }
        val _tmpBatteryLevel: Float
        _tmpBatteryLevel = _cursor.getFloat(_cursorIndexOfBatteryLevel)
        val _tmpId: Long
        _tmpId = _cursor.getLong(_cursorIndexOfId)
        // Version and tracking state are asserted non-null here, so a row with either column NULL
        // throws NullPointerException and aborts the whole read; finally still closes the cursor.
        _item = ActivityRecognitionData(_tmpVersion!!, _tmpPredictions, _tmpTimestampSeconds,
            _tmpTrackingState!!, _tmpBatteryLevel, _tmpId)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
      _stmt.release()
    }
  }

  /**
   * Returns rows with start <= id <= end in ascending id order: for example, start 10 and end 12
   * yields ids 10, 11 and 12 where present. Runs outside a transaction and can be cancelled
   * through the signal.
   */
  public override suspend fun getRange(start: Long, end: Long): List<ActivityRecognitionData> {
    // The pooled query is bound here and released by query after reading, so a fresh one is
    // acquired on every call.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM ActivityData WHERE id BETWEEN ? AND ? ORDER BY id ASC",
        2)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, start)
    _argIndex = 2
    _statement.bindLong(_argIndex, end)
    return CoroutinesRoom.Companion.execute(_db, false, createCancellationSignal(),
        object : Callable<List<ActivityRecognitionData>> {
      public override fun call(): List<ActivityRecognitionData> {
        val _result: List<ActivityRecognitionData> = this@ActivityDataDao.query(_statement)
        return _result
      }
    })
  }

  /**
   * Find latest / greatest id value
   */
  public override suspend fun fetchNewest(): Long? {
    // MAX over an empty table still yields one row holding NULL, which the isNull branch turns
    // into null; the moveToFirst else branch covers a cursor with no rows.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT MAX(id) FROM ActivityData", 0)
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
   * Mirrors fetchNewest with MIN(id): returns the smallest stored id, or null when the table is
   * empty.
   */
  public override suspend fun fetchOldest(): Long? {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT MIN(id) FROM ActivityData", 0)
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
   * Selects upto maximum id that has timestamp earlier than given timestamp
   */
  public override suspend fun fetchAfter(after: Long): Long? {
    // Picks the greatest id among rows strictly older than after, not the id of the newest row by
    // time. For example, rows (id 3, time 50) and (id 4, time 40) with after 60 give 4. Returns
    // null when no row has time_unix_epoch below after.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT MAX(id) FROM ActivityData WHERE time_unix_epoch < ?",
        1)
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
}
