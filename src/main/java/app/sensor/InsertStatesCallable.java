/*
 * Callable that inserts an array of StateData rows through the DAO's insert adapter in one
 * transaction and returns Unit.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.StateData;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class InsertStatesCallable implements Callable {
    public final StateDataDao dao;
    public final StateData[] states;

    public InsertStatesCallable(StateDataDao stateDataDao, StateData[] stateDataArr) {
        this.dao = stateDataDao;
        this.states = stateDataArr;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // One transaction around the whole array makes all rows commit or roll back together.
        dao.database.beginTransaction();
        try {
            dao.insertAdapter.insert(this.states);
            dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
        }
    }
}
