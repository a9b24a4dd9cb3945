/*
 * Supplies TransactionDisputeService2 from ServicesModule.provideTransactionDisputeService, which
 * needs only a Retrofit client and the Analytics2 tracker. get() resolves both when called, and
 * the static method rejects a null result with a NullPointerException.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import app.analytics.Analytics2;
import app.disputes.api.TransactionDisputeService2;

import retrofit2.Retrofit;

public final class RewardsServiceFactory implements Factory<TransactionDisputeService2> {
  private final ServicesModule instance;
  /**
   * No CacheManager or data store is involved; these two providers are the whole dependency set.
   */
  private final Provider<Retrofit> retrofitProvider;
  private final Provider<Analytics2> analyticsProvider;

  public RewardsServiceFactory(ServicesModule instance, Provider<Retrofit> retrofitProvider, Provider<Analytics2> analyticsProvider) {
    this.instance = instance;
    this.retrofitProvider = retrofitProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public TransactionDisputeService2 get() {
    return provideRewardsService(instance, retrofitProvider.get(), analyticsProvider.get());
  }

  public static RewardsServiceFactory create(ServicesModule instance, Provider<Retrofit> retrofitProvider, Provider<Analytics2> analyticsProvider) {
    return new RewardsServiceFactory(instance, retrofitProvider, analyticsProvider);
  }

  /**
   * Static form for callers already holding both values; the distinct parameter types mean a
   * swapped call fails to compile.
   */
  public static TransactionDisputeService2 provideRewardsService(ServicesModule instance,
      Retrofit retrofit, Analytics2 analytics) {
    return Preconditions.checkNotNullFromProvides(instance.provideTransactionDisputeService(retrofit, analytics));
  }
}
