/*
 * Supplies a OneTimePasswordService2 by resolving a Retrofit and an Analytics2 and passing them to
 * OneTimePasswordModule.provideOneTimePasswordService through the static provide method, which
 * throws NullPointerException on a null result.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import app.analytics.Analytics2;

import app.otp.api.OneTimePasswordService2;


import retrofit2.Retrofit;

public final class OneTimePasswordServiceFactory implements Factory<OneTimePasswordService2> {
  private final OneTimePasswordModule module;
  private final Provider<Retrofit> retrofitProvider;
  private final Provider<Analytics2> analyticsProvider;

  public OneTimePasswordServiceFactory(OneTimePasswordModule module, Provider<Retrofit> retrofitProvider, Provider<Analytics2> analyticsProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Both providers are resolved on every call, Retrofit first, and the module is asked again each
   * time.
   */
  @Override
  public OneTimePasswordService2 get() {
    return provideOneTimePasswordService2(module, retrofitProvider.get(), analyticsProvider.get());
  }

  public static OneTimePasswordServiceFactory create(OneTimePasswordModule module, Provider<Retrofit> retrofitProvider, Provider<Analytics2> analyticsProvider) {
    return new OneTimePasswordServiceFactory(module, retrofitProvider, analyticsProvider);
  }

    /**
     * Static, so the service can be built from a Retrofit and analytics already in hand; the
     * arguments keep their order.
     */
    public static OneTimePasswordService2 provideOneTimePasswordService2(OneTimePasswordModule module, Retrofit retrofit, Analytics2 analytics) {
        return Preconditions.checkNotNullFromProvides(module.provideOneTimePasswordService(retrofit, analytics));
    }
}
