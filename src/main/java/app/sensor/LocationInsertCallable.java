/*
 * Stores a batch of LocationData through the DAO's insert adapter in one transaction and resumes
 * with Unit. Either every element is written or, on any exception, none is.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.LocationData;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class LocationInsertCallable implements Callable {
    public final LocationDataDaoImpl dao;
    public final LocationData[] datas;

    public LocationInsertCallable(LocationDataDaoImpl locationDataDao2, LocationData[] locations) {
        this.dao = locationDataDao2;
        this.datas = locations;
    }

    @Override
    public final Object call() {
        this.dao.database.beginTransaction();
        try {
            this.dao.insertAdapter.insert(this.datas);
            // Without this mark, endTransaction rolls the inserts back.
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
        }
    }
}
