/*
 * Dagger factory that builds a new PabloProcessor on each get() from five providers, resolved in
 * constructor-argument order.
 */
package app.sensor;

public final class PabloProcessor_Factory implements dagger.internal.Factory {
    /**
     * The first two parameters both provide BooleanFlowProvider, so the compiler cannot catch them
     * being swapped. provider feeds supplierProvider and becomes the first PabloProcessor
     * argument; flow feeds booleanFlowProvider and becomes the second. iDataCollector provides a
     * PabloRecorderFactory and state a DataFlowSource.
     */
    public PabloProcessor_Factory(javax.inject.Provider<BooleanFlowProvider> provider, javax.inject.Provider<BooleanFlowProvider> flow, javax.inject.Provider<PabloRecorderFactory> iDataCollector, javax.inject.Provider<DataFlowSource> state, javax.inject.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider) {
        this.supplierProvider = provider;
        this.booleanFlowProvider = flow;
        this.dataCollectorProvider = iDataCollector;
        this.dataFlowSourceProvider = state;
        this.coroutineScopeProvider = coroutineScopeProvider;
    }

    @Override
    public final Object get() {
        // Providers are called one after another in argument order, so one that throws stops the
        // later ones from being called and no processor is built.
        BooleanFlowProvider supplier = supplierProvider.get();
        BooleanFlowProvider booleanFlow = booleanFlowProvider.get();
        PabloRecorderFactory iDataCollector = dataCollectorProvider.get();
        DataFlowSource dataFlowSource = dataFlowSourceProvider.get();
        kotlinx.coroutines.CoroutineScope coroutineScope = coroutineScopeProvider.get();
        PabloProcessor pabloProcessor = new PabloProcessor(supplier, booleanFlow, iDataCollector, dataFlowSource, coroutineScope);
        return pabloProcessor;
    }

    public final javax.inject.Provider<BooleanFlowProvider> supplierProvider;
    public final javax.inject.Provider<BooleanFlowProvider> booleanFlowProvider;
    public final javax.inject.Provider<PabloRecorderFactory> dataCollectorProvider;
    public final javax.inject.Provider<DataFlowSource> dataFlowSourceProvider;
    public final javax.inject.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider;
}
