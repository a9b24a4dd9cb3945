package app.di3;

import app.analytics.Analytics2;
import app.workflow.WorkflowService;
import au.com.mivozo.marketplace.common.data.base.CacheManager;

import retrofit2.Retrofit;

public final class BraraVioServiceFactory implements dq.d_2<WorkflowService> {
  /**
   * Supplies WorkflowService via DepositAccountApplicationModule. Its three arguments are
   * forwarded unchanged.
   */
  public static WorkflowService provideBraraVioService(DepositAccountApplicationModule instance,
      Retrofit retrofit, CacheManager cacheManager, Analytics2 analytics) {
    return dq.g.d(instance.provideDepositAccountApplicationService(retrofit, cacheManager, analytics));
  }
}
