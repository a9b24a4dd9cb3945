package app.sensor;

public final class CompositeFactory implements dq.d_2 {
    public CompositeFactory(cs.a_2<CollectorStore> collectorStore, cs.a_2<SuspendDataSource> suspendasks,
            cs.a_2<TrackerComponents> trackerComponents
    ) {
        this.firstProvider = collectorStore;
        this.secondProvider = suspendasks;
        this.thirdProvider = trackerComponents;
    }

    /**
     * The providers are resolved first, second, third, matching the ShutdownActions parameter
     * order; each call builds a new instance.
     */
    @Override
    public final Object get() {
        return new ShutdownActions(this.firstProvider.get(),
                this.secondProvider.get(), this.thirdProvider.get());
    }

    public final cs.a_2<CollectorStore> firstProvider;
    public final cs.a_2<SuspendDataSource> secondProvider;
    public final cs.a_2<TrackerComponents> thirdProvider;

}
