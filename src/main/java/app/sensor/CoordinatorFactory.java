/*
 * Creates a new SensorDataUploader on each get() call. The upload client and the error mapper come
 * from their providers at that moment.
 */
package app.sensor;

import app.core.ErrorMapper;

import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class CoordinatorFactory implements Factory {
    public final Provider<UploadClient> firstProvider;
    public final Provider<ErrorMapper> secondProvider;
    public final Provider<SensorEngineDatabase> databaseProvider;

    public CoordinatorFactory(Provider<UploadClient> firstProvider, Provider<ErrorMapper> secondProvider, Provider<SensorEngineDatabase> databaseProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public final Object get() {
        UploadClient uploadClient = this.firstProvider.get();
        ErrorMapper errorMapper = this.secondProvider.get();
        // The database provider itself is handed over rather than its value. No database instance
        // is obtained while the uploader is built; the uploader decides when and how often to call
        // get() on it.
        Provider<SensorEngineDatabase> provider = this.databaseProvider;
        return new SensorDataUploader(uploadClient, errorMapper, provider);
    }
}
