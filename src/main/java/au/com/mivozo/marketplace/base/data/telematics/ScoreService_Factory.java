/*
 * Builds ScoreService instances for dependency injection from a Context provider and an Analytics2
 * provider. It resolves both on each get() and passes them to the ScoreService constructor.
 */
package au.com.mivozo.marketplace.base.data.telematics;

import android.content.Context;

import app.analytics.Analytics2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScoreService_Factory implements Factory<ScoreService> {
  private final Provider<Context> contextProvider;

  private final Provider<Analytics2> dynatraceRepositoryProvider;

  public ScoreService_Factory(Provider<Context> contextProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.dynatraceRepositoryProvider = dynatraceRepositoryProvider;
  }

  /**
   * Context is resolved before the analytics object. A new ScoreService is constructed on every
   * call, so any sharing is decided by the binding scope, not here.
   */
  @Override
  public ScoreService get() {
    return newInstance(contextProvider.get(), dynatraceRepositoryProvider.get());
  }

  public static ScoreService_Factory create(Provider<Context> contextProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    return new ScoreService_Factory(contextProvider, dynatraceRepositoryProvider);
  }

  public static ScoreService newInstance(Context context, Analytics2 dynatraceRepository) {
    return new ScoreService(context, dynatraceRepository);
  }
}
