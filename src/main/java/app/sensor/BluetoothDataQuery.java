/*
 * Runs a prepared Room query on the Bluetooth DAO's database and maps each returned row into a
 * BluetoothData object, returning them all as a list. Once call returns or throws, the cursor is
 * closed and the statement has been released back to Room.
 */
package app.sensor;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BluetoothData;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class BluetoothDataQuery implements Callable {
    public final BluetoothDataDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public BluetoothDataQuery(BluetoothDataDaoImpl bluetoothDataDao2, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = bluetoothDataDao2;
        this.statement = roomSQLiteQuery;
    }

    @Override
    public final Object call() {
        // With false the cursor is used directly rather than copied, and null passes no
        // cancellation signal.
        Cursor cursor = DBUtil.query(this.dao.database, this.statement, false, null);
        try {
            // Each column index is looked up by name once, before any row is read. A missing
            // column throws IllegalArgumentException.
            int timeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time_unix_epoch");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int macAddressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mac_address");
            int userTagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_tag");
            int deviceClassIndex = CursorUtil.getColumnIndexOrThrow(cursor, "device_class");
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            // The list is presized to the row count. An empty result gives an empty list, not
            // null.
            ArrayList<BluetoothData> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Name, mac_address and device_class go through isNull and may come back as null.
                // Time, user_tag and id are read directly as primitives.
                arrayList.add(new BluetoothData(cursor.getLong(timeIndex), cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex), cursor.isNull(macAddressIndex) ? null : cursor.getString(macAddressIndex), cursor.getInt(userTagIndex), cursor.isNull(deviceClassIndex) ? null : cursor.getString(deviceClassIndex), cursor.getLong(idIndex)));
            }
            return arrayList;
        } finally {
            // This runs even when mapping throws, so neither the cursor nor the statement is left
            // open.
            cursor.close();
            this.statement.release();
        }
    }
}
