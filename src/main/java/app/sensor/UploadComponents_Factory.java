/*
 * Creates a new UploadComponents on each get() call from a collector store, a suspend handler and
 * a suspend data source. They are read from their providers in that order at call time.
 */
package app.sensor;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class UploadComponents_Factory implements Factory {
    public final Provider<CollectorStore> configProvider;
    public final Provider<SuspendHandler> secondProvider;
    public final Provider<SuspendDataSource> thirdProvider;

    public UploadComponents_Factory(Provider<CollectorStore> configProvider, Provider<SuspendHandler> secondProvider, Provider<SuspendDataSource> thirdProvider) {
        this.configProvider = configProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    @Override
    public final Object get() {
        // The field named configProvider supplies the CollectorStore.
        CollectorStore collectorStore = this.configProvider.get();
        SuspendHandler suspendHandler = this.secondProvider.get();
        SuspendDataSource suspendDataSource = this.thirdProvider.get();
        return new UploadComponents(collectorStore, suspendHandler, suspendDataSource);
    }
}
