/*
 * Dagger factory creating a new TablingProcessorImpl on each get.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TablingProcessorImplFactory implements Factory {

    public final Provider<SensorEngineDatabase> sensorEngineDatabaseProvider;

    public TablingProcessorImplFactory(Provider<SensorEngineDatabase> sensorEngineDatabaseProvider) {
        this.sensorEngineDatabaseProvider = sensorEngineDatabaseProvider;
    }

    @Override
    public final Object get() {
        // The database Provider itself is handed over rather than its value, so get never obtains
        // a SensorEngineDatabase itself.
        return new TablingProcessorImpl(
                sensorEngineDatabaseProvider
        );
    }

}
