package app.sensor;

import android.content.Context;

import app.core.StateSource;

/**
 * Builds a WakeupActivityManagerImpl on every get from eight providers. The logger holder is
 * always the ServiceLocatorFactory singleton and is never passed in.
 */
public final class ServiceFactory2 implements dq.d_2 {
    public final cs.a_2<um.c_2> bufferProvider;
    public final cs.a_2<Context> contextProvider;
    public final cs.a_2<DefaultConfiguration> loggerHolder;
    public final cs.a_2<BuildMaster> schedulerProvider;
    public final cs.a_2<SensorSessionSource> sensorSettingsProvider;
    public final cs.a_2<DataUploader> settingsProvider;
    public final cs.a_2<TrackerComponents> registryProvider;
    public final cs.a_2<StateSource> trackerProvider;

    public ServiceFactory2(dq.d_2 contextFactory, DataUploaderFactory dataUploaderFactory, BufferFactory bufferFactory, cs.a_2 registryProvider, dq.d_2 trackerFactory, cs.a_2 sensorSettingsProvider, cs.a_2 schedulerProvider) {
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
        // Follows the constructor's parameter order; the fixed logger holder goes seventh, just
        // before the scheduler.
        return new WakeupActivityManagerImpl(this.contextProvider.get(), this.settingsProvider.get(), this.bufferProvider.get(), this.registryProvider.get(), this.trackerProvider.get(), this.sensorSettingsProvider.get(), this.loggerHolder.get(), this.schedulerProvider.get());
    }
}
