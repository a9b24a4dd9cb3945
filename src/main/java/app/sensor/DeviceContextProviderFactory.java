/*
 * Dagger factory that builds a new DeviceContextProvider from seven dependencies on every get().
 * Unlike a factory that keeps providers for later, it calls get() on each provider while building
 * the product. So whether each dependency is fresh or shared per call depends on how that provider
 * is scoped.
 */
package app.sensor;

import app.core.PropertyStore;

import dagger.internal.Factory;

public final class DeviceContextProviderFactory implements Factory {
    public final javax.inject.Provider<Labelled> labelledProvider;

    public final javax.inject.Provider<SampleRateSource> sampleRateProvider;

    /**
     * Field names do not follow the types: this one supplies the AutoRevokePermissionChecker, the
     * third constructor argument.
     */
    public final javax.inject.Provider<AutoRevokePermissionChecker> countSource2Provider;

    /**
     * Supplies the AppStandbyBucketProvider, despite the name, as the fourth constructor argument.
     */
    public final javax.inject.Provider<AppStandbyBucketProvider> countSource3Provider;

    /**
     * Supplies the LocationPermissionLevelProvider, despite the name, as the fifth constructor
     * argument.
     */
    public final javax.inject.Provider<LocationPermissionLevelProvider> configProvider3Provider;

    public final javax.inject.Provider<PropertyStore> propertyStoreProvider;

    public final javax.inject.Provider<ConfigProvider> configProviderProvider;

    public DeviceContextProviderFactory(javax.inject.Provider<Labelled> labelledProvider,
                      javax.inject.Provider<SampleRateSource> sampleRateProvider,
                      javax.inject.Provider<AutoRevokePermissionChecker> countSource2Provider,
                      javax.inject.Provider<AppStandbyBucketProvider> countSource3Provider,
                      javax.inject.Provider<LocationPermissionLevelProvider> configProvider3Provider,
                      javax.inject.Provider<PropertyStore> propertyStoreProvider,
                      javax.inject.Provider<ConfigProvider> configProviderProvider) {
        this.labelledProvider = labelledProvider;
        this.sampleRateProvider = sampleRateProvider;
        this.countSource2Provider = countSource2Provider;
        this.countSource3Provider = countSource3Provider;
        this.configProvider3Provider = configProvider3Provider;
        this.propertyStoreProvider = propertyStoreProvider;
        this.configProviderProvider = configProviderProvider;
    }

    @Override
    public final Object get() {
        // Java evaluates the arguments left to right, so the providers are called once each in
        // field order. If one throws, the later ones are not called and no DeviceContextProvider
        // is built.
        return new DeviceContextProvider(labelledProvider.get(), sampleRateProvider.get(),
                countSource2Provider.get(), countSource3Provider.get(), configProvider3Provider.get(),
                propertyStoreProvider.get(), configProviderProvider.get());
    }
}
