package app.di3;

import app.account.repository.SingleSignOnService2;
import app.analytics.Analytics2;

import retrofit2.Retrofit;

public final class TransferServiceFactory implements dq.d_2<SingleSignOnService2> {
  /**
   * Supplies SingleSignOnService2 from IdentityModule, using only Retrofit and analytics.
   */
  public static SingleSignOnService2 provideTransferService(IdentityModule instance,
      Retrofit retrofit, Analytics2 analytics) {
    return dq.g.d(instance.provideSingleSignOnService(retrofit, analytics));
  }
}
