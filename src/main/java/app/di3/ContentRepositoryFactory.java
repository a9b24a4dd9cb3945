package app.di3;

import app.analytics.Analytics2;
import au.com.mivozo.marketplace.common.data.base.CacheManager;

import userpreference.UserPreferenceRepository;

import retrofit2.Retrofit;

public final class ContentRepositoryFactory implements dq.d_2<UserPreferenceRepository> {
  /**
   * Supplies UserPreferenceRepository from UserPreferenceModule, built from a Retrofit client, the
   * cache manager and analytics.
   */
  public static UserPreferenceRepository provideContentRepository(UserPreferenceModule instance,
      Retrofit retrofit, CacheManager cacheManager, Analytics2 analytics) {
    return dq.g.d(instance.provideUserPreferenceService(retrofit, cacheManager, analytics));
  }
}
