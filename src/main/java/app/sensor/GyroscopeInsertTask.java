/*
 * Inserts an array of gyroscope readings through the DAO's insert adapter in one transaction.
 * Either every row commits or, if an exception is thrown, none do.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GyroscopeData;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class GyroscopeInsertTask implements Callable {
    public final GyroscopeData[] datas;
    public final GyroscopeDaoImpl dao;

    public GyroscopeInsertTask(GyroscopeDaoImpl gyroscopeDao2, GyroscopeData[] gyroscopeDataArr) {
        this.dao = gyroscopeDao2;
        this.datas = gyroscopeDataArr;
    }

    @Override
    public final Object call() {
        this.dao.database.beginTransaction();
        try {
            this.dao.insertAdapter.insert(this.datas);
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // This always ends the transaction, but it commits only if setTransactionSuccessful
            // was reached.
            this.dao.database.endTransaction();
        }
    }
}
