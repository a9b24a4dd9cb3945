/*
 * Dagger factory that builds a new SafeForegroundServiceManager from six dependencies on each
 * get(). Five come from constructor providers. The importance source is fixed to
 * ProcessInfoProvider's shared holder instance.
 */
package app.sensor;

import dagger.internal.Factory;

public final class SafeForegroundServiceManagerFactory implements Factory {
    public final javax.inject.Provider<BuildMaster> buildMasterProvider;

    public final javax.inject.Provider<ImportanceSource> importanceSourceProvider;

    public final javax.inject.Provider<SampleRateSource> sampleRateProvider;

    public final javax.inject.Provider<Lifecycle2> startStopProvider;

    public final javax.inject.Provider<Lifecycle2> lifecycleProvider;

    public final javax.inject.Provider<Toggleable> toggleableProvider;

    /**
     * Takes five raw providers and no parameter for the importance source. Their raw types reach
     * the typed fields unchecked, so a wrongly typed provider surfaces as ClassCastException in
     * get().
     */
    public SafeForegroundServiceManagerFactory(javax.inject.Provider buildMasterProvider,
                      javax.inject.Provider sampleRateProvider,
                      javax.inject.Provider startStopProvider,
                      javax.inject.Provider lifecycleProvider,
                      javax.inject.Provider toggleableProvider) {
        this.buildMasterProvider = buildMasterProvider;
        // The double cast through a raw Provider lets the holder instance be stored as a Provider
        // of ImportanceSource. The compiler does not check that type.
        this.importanceSourceProvider = (javax.inject.Provider<ImportanceSource>) (javax.inject.Provider) ProcessInfoProvider.SingletonHolder.INSTANCE;
        this.sampleRateProvider = sampleRateProvider;
        this.startStopProvider = startStopProvider;
        this.lifecycleProvider = lifecycleProvider;
        this.toggleableProvider = toggleableProvider;
    }

    @Override
    public final Object get() {
        // startStopProvider and lifecycleProvider both yield Lifecycle2, so swapping the fourth
        // and fifth arguments would still compile.
        return new SafeForegroundServiceManager(buildMasterProvider.get(),
                importanceSourceProvider.get(), sampleRateProvider.get(),
                startStopProvider.get(), lifecycleProvider.get(),
                toggleableProvider.get());
    }


}
