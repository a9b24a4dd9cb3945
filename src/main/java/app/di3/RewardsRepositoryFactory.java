/*
 * Produces RewardsOnboardingStore by calling RewardsModule.provideRewardsService with a
 * RewardsDataStore, a Retrofit client and the Analytics2 tracker. get() resolves those three
 * providers at call time, data store first, and forwards them to the static provide method, which
 * throws NullPointerException on a null result.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import app.analytics.Analytics2;
import app.rewards3.RewardsOnboardingStore;
import au.com.mivozo.marketplace.base.data.rewards.RewardsDataStore;

import retrofit2.Retrofit;

public final class RewardsRepositoryFactory implements Factory<RewardsOnboardingStore> {
  private final RewardsModule instance;
  /**
   * The data store leads the argument list here, unlike the service factories that start with
   * Retrofit.
   */
  private final Provider<RewardsDataStore> rewardsDataStoreProvider;
  private final Provider<Retrofit> retrofitProvider;
  private final Provider<Analytics2> analyticsProvider;

  public RewardsRepositoryFactory(RewardsModule instance, Provider<RewardsDataStore> rewardsDataStoreProvider, Provider<Retrofit> retrofitProvider, Provider<Analytics2> analyticsProvider) {
    this.instance = instance;
    this.rewardsDataStoreProvider = rewardsDataStoreProvider;
    this.retrofitProvider = retrofitProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * No CacheManager takes part in this binding, so the module call gets only the store, the client
   * and the tracker.
   */
  @Override
  public RewardsOnboardingStore get() {
    return provideRewardsRepository(instance, rewardsDataStoreProvider.get(), retrofitProvider.get(), analyticsProvider.get());
  }

  public static RewardsRepositoryFactory create(RewardsModule instance, Provider<RewardsDataStore> rewardsDataStoreProvider, Provider<Retrofit> retrofitProvider, Provider<Analytics2> analyticsProvider) {
    return new RewardsRepositoryFactory(instance, rewardsDataStoreProvider, retrofitProvider, analyticsProvider);
  }

  public static RewardsOnboardingStore provideRewardsRepository(RewardsModule instance,
      RewardsDataStore rewardsDataStore, Retrofit retrofit, Analytics2 analytics) {
    return Preconditions.checkNotNullFromProvides(instance.provideRewardsService(rewardsDataStore, retrofit, analytics));
  }
}
