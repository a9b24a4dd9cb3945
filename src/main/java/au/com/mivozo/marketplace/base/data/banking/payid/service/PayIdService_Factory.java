/*
 * Supplies PayIdService objects built from an IdentityDataStore, an Android Context, a Retrofit
 * and an Analytics2, each drawn from a Dagger provider. get() resolves the four providers on every
 * call and passes them to newInstance, which constructs a fresh service each time.
 */
package au.com.mivozo.marketplace.base.data.banking.payid.service;

import android.content.Context;

import app.analytics.Analytics2;

import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore;

import javax.inject.Provider;
import dagger.internal.Factory;
import retrofit2.Retrofit;

public final class PayIdService_Factory implements Factory<PayIdService> {
  private final Provider<IdentityDataStore> identityDataStoreProvider;

  /**
   * Which Context arrives is decided by the binding behind this provider, not by this factory.
   */
  private final Provider<Context> contextProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Analytics2> dynatraceRepositoryProvider;

  public PayIdService_Factory(Provider<IdentityDataStore> identityDataStoreProvider,
      Provider<Context> contextProvider, Provider<Retrofit> retrofitProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    this.identityDataStoreProvider = identityDataStoreProvider;
    this.contextProvider = contextProvider;
    this.retrofitProvider = retrofitProvider;
    this.dynatraceRepositoryProvider = dynatraceRepositoryProvider;
  }

  @Override
  public PayIdService get() {
    // The providers are evaluated left to right, so the identity data store is fetched before the
    // context; an exception from one stops the rest from being fetched.
    return newInstance(identityDataStoreProvider.get(), contextProvider.get(), retrofitProvider.get(), dynatraceRepositoryProvider.get());
  }

  public static PayIdService_Factory create(
      Provider<IdentityDataStore> identityDataStoreProvider, Provider<Context> contextProvider,
      Provider<Retrofit> retrofitProvider, Provider<Analytics2> dynatraceRepositoryProvider) {
    return new PayIdService_Factory(identityDataStoreProvider, contextProvider, retrofitProvider, dynatraceRepositoryProvider);
  }

  public static PayIdService newInstance(IdentityDataStore identityDataStore, Context context,
      Retrofit retrofit, Analytics2 dynatraceRepository) {
    return new PayIdService(identityDataStore, context, retrofit, dynatraceRepository);
  }
}
