/*
 * Room shared statement that deletes every row in the CollectOnlyPeriodData table when executed.
 */
package app.sensor;

import androidx.room.SharedSQLiteStatement;

import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase;

public final class DeleteCollectOnlyStatement extends SharedSQLiteStatement {
    public DeleteCollectOnlyStatement(SensorEngineDatabase sensorEngineDatabase) {
        super(sensorEngineDatabase);
    }

    @Override
    public final String createQuery() {
        // There is no WHERE clause and no placeholder, so callers bind nothing.
        return "DELETE FROM CollectOnlyPeriodData";
    }
}
