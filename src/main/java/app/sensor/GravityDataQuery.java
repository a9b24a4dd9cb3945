/*
 * Maps every row of a Room query, in cursor order, to a list of GravityData, reading columns by
 * name through the database held by the given GravityDao.
 */
package app.sensor;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GravityData;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class GravityDataQuery implements Callable {

    public final GravityDao database;
    public final RoomSQLiteQuery query;

    public GravityDataQuery(GravityDao database, RoomSQLiteQuery query) {
        this.database = database;
        this.query = query;
    }

    @Override
    public final Object call() {
        Cursor c = DBUtil.query(database.database, query, false, null);
        try {
            // Indices are looked up once by name before the loop, and a missing column makes
            // getColumnIndexOrThrow throw before any row is read.
            int idxTime = CursorUtil.getColumnIndexOrThrow(c, "time_unix_epoch");
            int idxX = CursorUtil.getColumnIndexOrThrow(c, "accel_x");
            int idxY = CursorUtil.getColumnIndexOrThrow(c, "accel_y");
            int idxZ = CursorUtil.getColumnIndexOrThrow(c, "accel_z");
            int idxState = CursorUtil.getColumnIndexOrThrow(c, "tracking_state");
            int idxId = CursorUtil.getColumnIndexOrThrow(c, "id");

            // Capacity starts at the row count, and the cursor starts before the first row, so
            // moveToNext visits each row once; an empty result returns an empty list.
            ArrayList result = new ArrayList(c.getCount());
            while (c.moveToNext()) {
                long time = c.getLong(idxTime);
                float x = c.getFloat(idxX);
                float y = c.getFloat(idxY);
                float z = c.getFloat(idxZ);
                // Only tracking_state is checked for NULL; the other columns are read directly.
                String state = c.isNull(idxState) ? null : c.getString(idxState);
                long id = c.getLong(idxId);
                result.add(new GravityData(time, x, y, z, state, id));
            }
            return result;
        } finally {
            // The cursor and the pooled query are freed even if mapping a row throws.
            c.close();
            query.release();
        }
    }

}
