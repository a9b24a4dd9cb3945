package app.sensor;

public final class SessionFactory4 implements dq.d_2 {
    public SessionFactory4(cs.a_2<Supplier> provider, cs.a_2<BooleanFlowProvider> flow, cs.a_2<DataCollector> iDataCollector, cs.a_2<DataFlowSource> state, cs.a_2<ys.m0_2> coroutineScopeProvider) {
        this.supplierProvider = provider;
        this.booleanFlowProvider = flow;
        this.dataCollectorProvider = iDataCollector;
        this.dataFlowSourceProvider = state;
        this.coroutineScopeProvider = coroutineScopeProvider;
    }

    /**
     * Each call resolves all five providers and builds a new PabloProcessor, with the scope as its
     * last argument. The constructor parameter names differ from the field names: provider feeds
     * supplierProvider, flow feeds booleanFlowProvider, and state feeds dataFlowSourceProvider.
     */
    @Override
    public final Object get() {
        Supplier supplier = supplierProvider.get();
        BooleanFlowProvider booleanFlow = booleanFlowProvider.get();
        DataCollector iDataCollector = dataCollectorProvider.get();
        DataFlowSource dataFlowSource = dataFlowSourceProvider.get();
        ys.m0_2 coroutineScope = coroutineScopeProvider.get();
        PabloProcessor pabloProcessor = new PabloProcessor(supplier, booleanFlow, iDataCollector, dataFlowSource, coroutineScope);
        return pabloProcessor;
    }

    public final cs.a_2<Supplier> supplierProvider;
    public final cs.a_2<BooleanFlowProvider> booleanFlowProvider;
    public final cs.a_2<DataCollector> dataCollectorProvider;
    public final cs.a_2<DataFlowSource> dataFlowSourceProvider;
    public final cs.a_2<ys.m0_2> coroutineScopeProvider;
}
