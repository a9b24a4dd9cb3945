/*
 * Gives Room's EntityInsertionAdapter the insert SQL for BluetoothData and binds each entity's
 * fields to the statement's six placeholders.
 */
package app.sensor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BluetoothData;

public final class BluetoothDataInsertAdapter extends EntityInsertionAdapter {
    public BluetoothDataInsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final String createQuery() {
        // OR REPLACE swaps out any row the insert conflicts with, and nullif(?, 0) writes an id of
        // 0 as NULL rather than as 0.
        return "INSERT OR REPLACE INTO `BluetoothData` (`time_unix_epoch`,`name`,`mac_address`,`user_tag`,`device_class`,`id`) VALUES (?,?,?,?,?,nullif(?, 0))";
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        // Placeholder indices follow the column order in createQuery, so reordering columns there
        // means renumbering these binds; name, MAC address and device class bind NULL when absent.
        BluetoothData bluetoothData = (BluetoothData) obj;
        supportSQLiteStatement.bindLong(1, bluetoothData.getTimestamp());
        if (bluetoothData.getName() == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, bluetoothData.getName());
        }
        if (bluetoothData.getMacAddress() == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, bluetoothData.getMacAddress());
        }
        supportSQLiteStatement.bindLong(4, bluetoothData.getUserTag());
        if (bluetoothData.getDeviceClass() == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, bluetoothData.getDeviceClass());
        }
        supportSQLiteStatement.bindLong(6, bluetoothData.getId());
    }
}
