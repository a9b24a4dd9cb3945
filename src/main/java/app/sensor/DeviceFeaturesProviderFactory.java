/*
 * Dagger factory that builds a new DeviceFeaturesProvider on every get, resolving all four
 * providers at that moment and passing them in constructor order.
 */
package app.sensor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceFeaturesProviderFactory implements Factory {

    /**
     * supplierProvider and booleanFlowSource share the type BooleanFlowProvider, so swapping them
     * compiles without error; keep them matched to the constructor's first and fourth parameters.
     */
    public final Provider<BooleanFlowProvider> supplierProvider;
    public final Provider<Sized> sizedProvider;
    public final Provider<CountSource> countSourceProvider;
    public final Provider<BooleanFlowProvider> booleanFlowSource;

    public DeviceFeaturesProviderFactory(Provider<BooleanFlowProvider> supplierProvider, Provider<Sized> sizedProvider, Provider<CountSource> countSourceProvider, Provider<BooleanFlowProvider> booleanFlowSource) {
        this.supplierProvider = supplierProvider;
        this.sizedProvider = sizedProvider;
        this.countSourceProvider = countSourceProvider;
        this.booleanFlowSource = booleanFlowSource;
    }

    @Override
    public final Object get() {
        return new DeviceFeaturesProvider(
                supplierProvider.get(),
                sizedProvider.get(),
                countSourceProvider.get(),
                booleanFlowSource.get()
        );
    }

}
