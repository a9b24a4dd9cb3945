/*
 * Dagger factory that builds a PublishAnalyticsUseCase from a repository provider: create wraps
 * the provider, get asks it for a repository and passes it to newInstance, which calls the
 * constructor directly.
 */
package au.com.mivozo.marketplace.base.domain.analytics.usecase;

import au.com.mivozo.marketplace.base.domain.analytics.AnalyticsRepository;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class PublishAnalyticsUseCase_Factory implements Factory<PublishAnalyticsUseCase> {
  private final Provider<AnalyticsRepository> analyticsRepositoryProvider;

  public PublishAnalyticsUseCase_Factory(
      Provider<AnalyticsRepository> analyticsRepositoryProvider) {
    this.analyticsRepositoryProvider = analyticsRepositoryProvider;
  }

  @Override
  public PublishAnalyticsUseCase get() {
    // Calls the provider on every get(), so each call yields a new use case; whether the
    // repository is shared depends on the provider's scope.
    return newInstance(analyticsRepositoryProvider.get());
  }

  public static PublishAnalyticsUseCase_Factory create(
      Provider<AnalyticsRepository> analyticsRepositoryProvider) {
    return new PublishAnalyticsUseCase_Factory(analyticsRepositoryProvider);
  }

  public static PublishAnalyticsUseCase newInstance(AnalyticsRepository analyticsRepository) {
    return new PublishAnalyticsUseCase(analyticsRepository);
  }
}
