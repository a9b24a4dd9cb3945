package app.di3;

import app.analytics.Analytics2;
import app.rewards3.RewardsOnboardingStore;
import au.com.mivozo.marketplace.base.data.rewards.RewardsDataStore;

import retrofit2.Retrofit;

public final class RewardsRepositoryFactory implements dq.d_2<RewardsOnboardingStore> {
  /**
   * Supplies RewardsOnboardingStore. The data store comes ahead of Retrofit here, matching the
   * order of provideRewardsService.
   */
  public static RewardsOnboardingStore provideRewardsRepository(RewardsModule instance,
      RewardsDataStore rewardsDataStore, Retrofit retrofit, Analytics2 analytics) {
    return dq.g.d(instance.provideRewardsService(rewardsDataStore, retrofit, analytics));
  }
}
