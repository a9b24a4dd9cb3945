/*
 * Room insertion adapter for ClientEventData. createQuery supplies the INSERT OR REPLACE text, and
 * bind fills its four placeholders from one entity in column order.
 */
package app.sensor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ClientEventData;

public final class ClientEventInsertAdapter extends EntityInsertionAdapter {
    public ClientEventInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // nullif turns a bound id of 0 into NULL, so an entity whose id is still 0 is not written
        // with the literal id 0. Rows that conflict are replaced.
        return "INSERT OR REPLACE INTO `ClientEventData` (`event_value`,`time_unix_epoch`,`event_type`,`id`) VALUES (?,?,?,nullif(?, 0))";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        ClientEventData value = (ClientEventData) entity;
        // A null event value or event type is bound as SQL NULL.
        if (value.getEventValue() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, value.getEventValue());
        }
        statement.bindLong(2, value.getTimestamp());
        if (value.getEventType() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, value.getEventType());
        }
        statement.bindLong(4, value.getId());
    }
}
