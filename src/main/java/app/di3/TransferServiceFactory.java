/*
 * Supplies SingleSignOnService2 from IdentityModule.provideSingleSignOnService, which takes only a
 * Retrofit client and the Analytics2 tracker. get() reads both providers when called, and the
 * static method rejects a null result with a NullPointerException.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import app.account.repository.SingleSignOnService2;
import app.analytics.Analytics2;

import retrofit2.Retrofit;

public final class TransferServiceFactory implements Factory<SingleSignOnService2> {
  private final IdentityModule instance;
  /**
   * A single Retrofit client is used here, not the separate identity client that some
   * IdentityModule bindings also take.
   */
  private final Provider<Retrofit> retrofitProvider;
  private final Provider<Analytics2> analyticsProvider;

  public TransferServiceFactory(IdentityModule instance, Provider<Retrofit> retrofitProvider, Provider<Analytics2> analyticsProvider) {
    this.instance = instance;
    this.retrofitProvider = retrofitProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public SingleSignOnService2 get() {
    return provideTransferService(instance, retrofitProvider.get(), analyticsProvider.get());
  }

  public static TransferServiceFactory create(IdentityModule instance, Provider<Retrofit> retrofitProvider, Provider<Analytics2> analyticsProvider) {
    return new TransferServiceFactory(instance, retrofitProvider, analyticsProvider);
  }

  /**
   * Static entry point for callers already holding the client and the tracker.
   */
  public static SingleSignOnService2 provideTransferService(IdentityModule instance,
      Retrofit retrofit, Analytics2 analytics) {
    return Preconditions.checkNotNullFromProvides(instance.provideSingleSignOnService(retrofit, analytics));
  }
}
