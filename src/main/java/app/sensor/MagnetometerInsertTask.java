/*
 * Inserts a batch of calibrated magnetometer records through the DAO's insert adapter in one
 * transaction. Returns Unit for Kotlin callers.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.CalibratedMagnetometerData;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class MagnetometerInsertTask implements Callable {
    public final CalibratedMagnetometerDaoImpl database;
    public final CalibratedMagnetometerData[] records;

    public MagnetometerInsertTask(CalibratedMagnetometerDaoImpl database, CalibratedMagnetometerData[] records) {
        this.database = database;
        this.records = records;
    }

    @Override
    public final Object call() {
        this.database.database.beginTransaction();
        try {
            this.database.insertAdapter.insert(this.records);
            this.database.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.database.database.endTransaction();
        }
    }
}
