/*
 * Callable run by SignificantMotionDaoImpl.insert that writes every given SignificantMotionData
 * through the DAO's insert adapter in one transaction, returning Unit.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.SignificantMotionData;

import java.util.concurrent.Callable;

public final class InsertSignificantMotionTask implements Callable {
    public final SignificantMotionDaoImpl dao;
    public final SignificantMotionData[] data;

    public InsertSignificantMotionTask(SignificantMotionDaoImpl dao,
            SignificantMotionData[] data) {
        this.dao = dao;
        this.data = data;
    }

    @Override
    public final Object call() {
        // If any insert throws, the transaction ends without being marked successful, so none of
        // the array is kept. Each row goes through the adapter's INSERT OR REPLACE.
        this.dao.db.beginTransaction();

        Object result;
        try {
            this.dao.insertAdapter.insert(this.data);
            this.dao.db.setTransactionSuccessful();
            result = kotlin.Unit.INSTANCE;
        } finally {
            this.dao.db.endTransaction();
        }

        return result;
    }
}
