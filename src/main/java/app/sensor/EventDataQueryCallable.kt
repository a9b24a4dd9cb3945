/*
 * Reads every row of a bound SELECT over EventData into a list, turning the JSON in the values
 * column back into a JsonObject. The cursor is closed and the pooled statement released when the
 * read ends, so each instance serves a single call.
 */
package app.sensor

import androidx.room.util.query
import androidx.room.util.getColumnIndexOrThrow
import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.EventData
import java.util.concurrent.Callable

class EventDataQueryCallable(
  private val dao: EventDataDao,
  private val `$tmpStatement`: RoomSQLiteQuery,
) : Callable<List<EventData>> {
  public override fun call(): List<EventData> {
    val _cursor: Cursor = query(dao._db, `$tmpStatement`, false, null)
    try {
      // Indices are looked up by column name once; getColumnIndexOrThrow throws if the SELECT
      // lacks any of these columns.
      val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
      val _cursorIndexOfValues: Int = getColumnIndexOrThrow(_cursor, "values")
      val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "time_unix_epoch")
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _result: MutableList<EventData> = ArrayList<EventData>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: EventData
        val _tmpType: String?
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType)
        }
        val _tmpMeta: JsonObject
        val _tmp: String?
        if (_cursor.isNull(_cursorIndexOfValues)) {
          _tmp = null
        } else {
          _tmp = _cursor.getString(_cursorIndexOfValues)
        }
        // A NULL values column gives a null string, for which fromJson returns null.
        _tmpMeta = Gson().fromJson(_tmp, JsonObject::class.java)
        val _tmpTimestamp: Long
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
        val _tmpId: Long
        _tmpId = _cursor.getLong(_cursorIndexOfId)
        // The type is asserted non-null, so a NULL type column throws and ends the read with no
        // list; finally still closes the cursor and releases the statement.
        _item = EventData(_tmpType!!, _tmpMeta, _tmpTimestamp, _tmpId)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
      `$tmpStatement`.release()
    }
  }
}
