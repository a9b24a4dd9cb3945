/*
 * Supplies the HomeRewardsRepository binding from SelviTecModule. The module is held directly,
 * while the data store, Retrofit instance, analytics and app config come through providers that
 * are read only when get() runs. get() hands their current values to the static
 * provideSelviTecRepository.
 */
package selvitec;

import au.com.mivozo.marketplace.common.application.AppConfig;
import au.com.mivozo.marketplace.insurance.myhomerewards.data.SelviTecDataStore;

import app.analytics.Analytics2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import repository.HomeRewardsRepository;

import retrofit2.Retrofit;

/**
 * Unlike the data-store factory, this one takes both the module and four providers. The module
 * instance is shared across every get(), while each dependency is read again on each call.
 */
public final class SelviTecRepositoryProvider implements Factory<HomeRewardsRepository> {
    private final SelviTecModule module;

    private final Provider<SelviTecDataStore> dataStoreProvider;

    private final Provider<Retrofit> mpRetrofitProvider;

    private final Provider<Analytics2> analyticsProvider;

    private final Provider<AppConfig> appConfigProvider;

    /**
     * Stores references only. Nothing is resolved here, so a failing provider shows up at the
     * first get() rather than at construction.
     */
    public SelviTecRepositoryProvider(SelviTecModule module,
                                      Provider<SelviTecDataStore> dataStoreProvider,
                                      Provider<Retrofit> mpRetrofitProvider,
                                      Provider<Analytics2> analyticsProvider,
                                      Provider<AppConfig> appConfigProvider) {
        this.module = module;
        this.dataStoreProvider = dataStoreProvider;
        this.mpRetrofitProvider = mpRetrofitProvider;
        this.analyticsProvider = analyticsProvider;
        this.appConfigProvider = appConfigProvider;
    }

    @Override
    public HomeRewardsRepository get() {
        // Arguments are evaluated left to right, so the data store is resolved first and the app
        // config last. A throwing provider stops the later ones, and the module is not called.
        return provideSelviTecRepository(module, dataStoreProvider.get(), mpRetrofitProvider.get(),
                analyticsProvider.get(), appConfigProvider.get());
    }

    /**
     * Static counterpart of the constructor, with the same parameter order and no extra checks.
     */
    public static SelviTecRepositoryProvider create(SelviTecModule module,
                                                    Provider<SelviTecDataStore> dataStoreProvider,
                                                    Provider<Retrofit> mpRetrofitProvider,
                                                    Provider<Analytics2> analyticsProvider,
                                                    Provider<AppConfig> appConfigProvider) {
        return new SelviTecRepositoryProvider(module, dataStoreProvider, mpRetrofitProvider,
                analyticsProvider, appConfigProvider);
    }

    /**
     * Returns the SelviTec service as the HomeRewardsRepository despite the Repository name. All
     * four dependencies go to module.createSelviTecService in the same order, and nothing is
     * cached here.
     */
    public static HomeRewardsRepository provideSelviTecRepository(SelviTecModule module,
                                                                  SelviTecDataStore dataStore,
                                                                  Retrofit mpRetrofit,
                                                                  Analytics2 analytics,
                                                                  AppConfig appConfig) {
        // A null service from the module becomes a NullPointerException instead of a null binding.
        return Preconditions.checkNotNullFromProvides(module.createSelviTecService(dataStore, mpRetrofit, analytics, appConfig));
    }
}
