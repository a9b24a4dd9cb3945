/*
 * Writes a batch of MagnetometerData through the DAO's insert adapter inside one transaction and
 * resumes with Unit. An exception before setTransactionSuccessful rolls the whole batch back.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.MagnetometerData;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class MagnetometerInsertCallable implements Callable {
    public final MagnetometerDaoImpl dao;
    public final MagnetometerData[] datas;

    public MagnetometerInsertCallable(MagnetometerDaoImpl magnetometerDaoImpl, MagnetometerData[] readings) {
        this.dao = magnetometerDaoImpl;
        this.datas = readings;
    }

    @Override
    public final Object call() {
        this.dao.database.beginTransaction();
        try {
            // insert binds and executes each array element in turn with the adapter's compiled
            // statement.
            this.dao.insertAdapter.insert(this.datas);
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
        }
    }
}
