/*
 * Supplies a WealthApi by resolving a Retrofit and an Analytics2 and passing them to
 * ServicesModule.provideWealthService through the static provide method, which throws
 * NullPointerException on a null result.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import app.analytics.Analytics2;

import wealth.WealthApi;


import retrofit2.Retrofit;

public final class WealthApiFactory implements Factory<WealthApi> {
  private final ServicesModule module;
  private final Provider<Retrofit> retrofitProvider;
  private final Provider<Analytics2> analyticsProvider;

  public WealthApiFactory(ServicesModule module, Provider<Retrofit> retrofitProvider, Provider<Analytics2> analyticsProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Each call resolves both providers, Retrofit first, and asks the module again; no WealthApi is
   * cached.
   */
  @Override
  public WealthApi get() {
    return provideWealthApi(module, retrofitProvider.get(), analyticsProvider.get());
  }

  public static WealthApiFactory create(ServicesModule module, Provider<Retrofit> retrofitProvider, Provider<Analytics2> analyticsProvider) {
    return new WealthApiFactory(module, retrofitProvider, analyticsProvider);
  }

    /**
     * The module method is provideWealthService; arguments keep their order.
     */
    public static WealthApi provideWealthApi(ServicesModule module, Retrofit retrofit, Analytics2 analytics) {
        return Preconditions.checkNotNullFromProvides(module.provideWealthService(retrofit, analytics));
    }
}
