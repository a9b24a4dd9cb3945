/*
 * Inserts a batch of AccelerometerData through the DAO's insert adapter inside one Room
 * transaction, returning Unit.INSTANCE so Kotlin coroutine callers get a Unit result.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.AccelerometerData;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class AccelerometerInsertTask implements Callable {

    public final AccelerometerDataDao dao;
    public final AccelerometerData[] datas;

    public AccelerometerInsertTask(AccelerometerDataDao dao, AccelerometerData[] datas) {
        this.dao = dao;
        this.datas = datas;
    }

    @Override
    public final Object call() {
        dao.database.beginTransaction();
        try {
            dao.insertAdapter.insert(datas);
            dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
        }
    }

}
