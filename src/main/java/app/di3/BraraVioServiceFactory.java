/*
 * Produces the WorkflowService binding by calling
 * DepositAccountApplicationModule.provideDepositAccountApplicationService with a Retrofit client,
 * a CacheManager and the Analytics2 tracker. get() pulls those three from their providers in that
 * order and forwards them to the static provide method, which throws NullPointerException if the
 * module returns null.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import app.analytics.Analytics2;
import app.workflow.WorkflowService;
import au.com.mivozo.marketplace.common.data.base.CacheManager;

import retrofit2.Retrofit;

public final class BraraVioServiceFactory implements Factory<WorkflowService> {
  private final DepositAccountApplicationModule instance;
  /**
   * Only one Retrofit client is taken here, unlike the factories that also take a separate
   * identity client.
   */
  private final Provider<Retrofit> retrofitProvider;
  private final Provider<CacheManager> cacheManagerProvider;
  private final Provider<Analytics2> analyticsProvider;

  public BraraVioServiceFactory(DepositAccountApplicationModule instance, Provider<Retrofit> retrofitProvider, Provider<CacheManager> cacheManagerProvider, Provider<Analytics2> analyticsProvider) {
    this.instance = instance;
    this.retrofitProvider = retrofitProvider;
    this.cacheManagerProvider = cacheManagerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public WorkflowService get() {
    return provideBraraVioService(instance, retrofitProvider.get(), cacheManagerProvider.get(), analyticsProvider.get());
  }

  public static BraraVioServiceFactory create(DepositAccountApplicationModule instance, Provider<Retrofit> retrofitProvider, Provider<CacheManager> cacheManagerProvider, Provider<Analytics2> analyticsProvider) {
    return new BraraVioServiceFactory(instance, retrofitProvider, cacheManagerProvider, analyticsProvider);
  }

  /**
   * Usable without a factory instance when the caller already holds the three dependencies;
   * argument order must match the module method.
   */
  public static WorkflowService provideBraraVioService(DepositAccountApplicationModule instance,
      Retrofit retrofit, CacheManager cacheManager, Analytics2 analytics) {
    return Preconditions.checkNotNullFromProvides(instance.provideDepositAccountApplicationService(retrofit, cacheManager, analytics));
  }
}
