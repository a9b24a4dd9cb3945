package app.di3;

import android.content.Context;

import app.analytics.Analytics2;
import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore;
import payid.api.PayIdApi;

import retrofit2.Retrofit;

public final class SecureStorageFactory implements dq.d_2<PayIdApi> {
  /**
   * Supplies PayIdApi. Unlike most factories here, the Retrofit client comes after the identity
   * store and the Context.
   */
  public static PayIdApi provideSecureStorage(ServicesModule instance,
      IdentityDataStore identityDataStore, Context context, Retrofit retrofit,
      Analytics2 analytics) {
    return dq.g.d(instance.providePayIdService(identityDataStore, context, retrofit, analytics));
  }
}
