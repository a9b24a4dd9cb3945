/*
 * Dagger factory that creates a new TickFileCollectOnlyFilterImpl on each get call.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase;

public final class SensorDatabaseProviderFactory implements dagger.internal.Factory {
    public final javax.inject.Provider<SensorEngineDatabase> databaseProvider;

    public SensorDatabaseProviderFactory(javax.inject.Provider<SensorEngineDatabase> databaseProv) {
        this.databaseProvider = databaseProv;
    }

    @Override
    public final Object get() {
        // The Provider itself is passed rather than a database instance, so resolving the
        // SensorEngineDatabase is left to the filter.
        return new TickFileCollectOnlyFilterImpl(this.databaseProvider);
    }
}
