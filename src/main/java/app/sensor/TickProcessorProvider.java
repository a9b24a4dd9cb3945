package app.sensor;

public final class TickProcessorProvider implements dq.d_2 {
    public final cs.a_2<ys.m0_2> sourceProvider;

    public TickProcessorProvider(cs.a_2<ys.m0_2> sourceProviderV) {
        this.sourceProvider = sourceProviderV;
    }

    @Override
    public final Object get() {
        // Each get() resolves the scope afresh and returns a new LocationAccuracyProcessor.
        ys.m0_2 scope = this.sourceProvider.get();
        return new LocationAccuracyProcessor(scope);
    }
}
