package app.sensor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.CalibratedMagnetometerData;

public final class MagnetometerInsertAdapter extends EntityInsertionAdapter<CalibratedMagnetometerData> {
   public MagnetometerInsertAdapter(RoomDatabase database) {
      super(database);
   }

   @Override
   public String createQuery() {
      // nullif turns an id of 0 into NULL so the database assigns one. OR REPLACE overwrites a row
      // that clashes on a unique key.
      return "INSERT OR REPLACE INTO `CalibratedMagnetometerData` (`accuracy`,`mag_x`,`mag_y`,`mag_z`,`time_unix_epoch`,`tracking_state`,`id`) VALUES (?,?,?,?,?,?,nullif(?, 0))";
   }

   @Override
   public void bind(SupportSQLiteStatement statement, CalibratedMagnetometerData data) {
      // Bind indexes must follow the column order in createQuery, with id last.
      statement.bindLong(1, data.getAccuracy());
      statement.bindDouble(2, data.getXMag());
      statement.bindDouble(3, data.getYMag());
      statement.bindDouble(4, data.getZMag());
      statement.bindLong(5, data.getTimestamp());
      // A null string cannot be bound with bindString, so a null tracking state is stored as SQL
      // NULL.
      if(data.getTrackingState() == null) {
         statement.bindNull(6);
      } else {
         statement.bindString(6, data.getTrackingState());
      }

      statement.bindLong(7, data.getId());
   }
}
