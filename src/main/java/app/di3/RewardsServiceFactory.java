package app.di3;

import app.analytics.Analytics2;
import app.disputes.api.TransactionDisputeService2;

import retrofit2.Retrofit;

public final class RewardsServiceFactory implements dq.d_2<TransactionDisputeService2> {
  /**
   * Supplies TransactionDisputeService2 from ServicesModule. It needs only Retrofit and analytics.
   */
  public static TransactionDisputeService2 provideRewardsService(ServicesModule instance,
      Retrofit retrofit, Analytics2 analytics) {
    return dq.g.d(instance.provideTransactionDisputeService(retrofit, analytics));
  }
}
