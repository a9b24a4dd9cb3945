/*
 * Dagger factory producing a TrueMotionShutdownActions from three injected providers kept in final
 * fields.
 */
package app.sensor;

public final class CompositeFactory implements dagger.internal.Factory {
    public CompositeFactory(javax.inject.Provider<CollectorStore> collectorStore, javax.inject.Provider<SuspendDataSource> suspendasks,
            javax.inject.Provider<TrackerComponents> trackerComponents
    ) {
        this.firstProvider = collectorStore;
        this.secondProvider = suspendasks;
        this.thirdProvider = trackerComponents;
    }

    /**
     * The providers are resolved first, second, third, matching the TrueMotionShutdownActions parameter
     * order; each call builds a new instance.
     */
    @Override
    public final Object get() {
        return new TrueMotionShutdownActions(this.firstProvider.get(),
                this.secondProvider.get(), this.thirdProvider.get());
    }

    /**
     * Fields are named by position: firstProvider comes from the collectorStore argument,
     * secondProvider from suspendasks, and thirdProvider from trackerComponents.
     */
    public final javax.inject.Provider<CollectorStore> firstProvider;
    public final javax.inject.Provider<SuspendDataSource> secondProvider;
    public final javax.inject.Provider<TrackerComponents> thirdProvider;

}
