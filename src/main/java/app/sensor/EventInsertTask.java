/*
 * Inserts a batch of EventData through the DAO's insert adapter inside a single transaction,
 * returning Unit.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.EventData;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class EventInsertTask implements Callable {
    public final EventData[] events;

    public final EventDataDao dao;

    public EventInsertTask(EventDataDao dao, EventData[] events) {
        this.dao = dao;
        this.events = events;
    }

    @Override
    public final Object call() {
        this.dao.database.beginTransaction();
        try {
            // The whole array goes in under one transaction, so if any insert throws, the batch is
            // rolled back together.
            this.dao.insertAdapter.insert(this.events);
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
        }
    }
}
