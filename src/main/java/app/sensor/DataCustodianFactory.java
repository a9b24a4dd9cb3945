package app.sensor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataCustodianFactory implements Factory {

    public final Provider<TimeRangeAction[]> cleanupDaosProvider;
    public final Provider<TimeSource> timeSourceProvider;
    public final Provider<TimeInfo> timeInfoProvider;

    public DataCustodianFactory(Provider<TimeRangeAction[]> cleanupDaosProvider, Provider<TimeSource> timeSourceProvider, Provider<TimeInfo> timeInfoProvider) {
        this.cleanupDaosProvider = cleanupDaosProvider;
        this.timeSourceProvider = timeSourceProvider;
        this.timeInfoProvider = timeInfoProvider;
    }

    /**
     * The cleanup array provider is passed itself, not its value, so DataCustodianImpl obtains the
     * TimeRangeAction array later. Both time dependencies are resolved immediately.
     */
    @Override
    public final Object get() {
        return new DataCustodianImpl(
                cleanupDaosProvider,
                timeSourceProvider.get(),
                timeInfoProvider.get()
        );
    }

}
