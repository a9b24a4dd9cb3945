/*
 * Dagger factory that builds a new WakeupActivityManagerImpl on each get from seven injected
 * providers and one fixed ServiceLocatorFactory singleton. The constructor fills fields whose
 * names do not follow their types, so the get call is the reference for which value goes where.
 */
package app.sensor;

import android.content.Context;

import app.core.StateSource;

public final class WakeupActivityManagerImpl_Factory implements dagger.internal.Factory {
    public final javax.inject.Provider<com.google.android.gms.location.ActivityRecognitionClient> bufferProvider;
    public final javax.inject.Provider<Context> contextProvider;
    public final javax.inject.Provider<DefaultConfiguration> loggerHolder;
    public final javax.inject.Provider<BuildMaster> schedulerProvider;
    public final javax.inject.Provider<InternalRecordingManager> sensorSettingsProvider;
    public final javax.inject.Provider<DataUploader> settingsProvider;
    public final javax.inject.Provider<TrackerComponents> registryProvider;
    public final javax.inject.Provider<StateSource> trackerProvider;

    /**
     * contextFactory and trackerFactory are typed as dagger.internal.Factory; dataUploaderFactory
     * fills settingsProvider with a DataUploader, bufferFactory supplies the
     * ActivityRecognitionClient, and loggerHolder is fixed to a DefaultConfiguration source.
     */
    public WakeupActivityManagerImpl_Factory(dagger.internal.Factory contextFactory, javax.inject.Provider dataUploaderFactory, javax.inject.Provider bufferFactory, javax.inject.Provider registryProvider, dagger.internal.Factory trackerFactory, javax.inject.Provider sensorSettingsProvider, javax.inject.Provider schedulerProvider) {
        this.contextProvider = contextFactory;
        this.settingsProvider = dataUploaderFactory;
        this.bufferProvider = bufferFactory;
        this.registryProvider = registryProvider;
        this.trackerProvider = trackerFactory;
        this.sensorSettingsProvider = sensorSettingsProvider;
        this.loggerHolder = ServiceLocatorFactory.SingletonHolder.INSTANCE;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public Object get() {
        // Argument order: context, uploader, recognition client, registry, state source, recording
        // manager, configuration, scheduler.
        return new WakeupActivityManagerImpl(this.contextProvider.get(), this.settingsProvider.get(), this.bufferProvider.get(), this.registryProvider.get(), this.trackerProvider.get(), this.sensorSettingsProvider.get(), this.loggerHolder.get(), this.schedulerProvider.get());
    }
}
