/*
 * Produces UserPreferenceRepository through UserPreferenceModule.provideUserPreferenceService,
 * feeding it a Retrofit client, a CacheManager and Analytics2. The factory stores only providers;
 * get() resolves them at call time and passes them to the static method, where a null result is
 * turned into a NullPointerException.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import app.analytics.Analytics2;
import au.com.mivozo.marketplace.common.data.base.CacheManager;

import userpreference.UserPreferenceRepository;

import retrofit2.Retrofit;

public final class ContentRepositoryFactory implements Factory<UserPreferenceRepository> {
  private final UserPreferenceModule instance;
  private final Provider<Retrofit> retrofitProvider;
  private final Provider<CacheManager> cacheManagerProvider;
  private final Provider<Analytics2> analyticsProvider;

  public ContentRepositoryFactory(UserPreferenceModule instance, Provider<Retrofit> retrofitProvider, Provider<CacheManager> cacheManagerProvider, Provider<Analytics2> analyticsProvider) {
    this.instance = instance;
    this.retrofitProvider = retrofitProvider;
    this.cacheManagerProvider = cacheManagerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Java evaluates the arguments left to right, so the Retrofit provider is asked before the
   * CacheManager provider, then the analytics one.
   */
  @Override
  public UserPreferenceRepository get() {
    return provideContentRepository(instance, retrofitProvider.get(), cacheManagerProvider.get(), analyticsProvider.get());
  }

  public static ContentRepositoryFactory create(UserPreferenceModule instance, Provider<Retrofit> retrofitProvider, Provider<CacheManager> cacheManagerProvider, Provider<Analytics2> analyticsProvider) {
    return new ContentRepositoryFactory(instance, retrofitProvider, cacheManagerProvider, analyticsProvider);
  }

  /**
   * Delegates to provideUserPreferenceService with the arguments in the same order it receives
   * them.
   */
  public static UserPreferenceRepository provideContentRepository(UserPreferenceModule instance,
      Retrofit retrofit, CacheManager cacheManager, Analytics2 analytics) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserPreferenceService(retrofit, cacheManager, analytics));
  }
}
