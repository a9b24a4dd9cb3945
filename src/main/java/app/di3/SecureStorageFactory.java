/*
 * Produces PayIdApi by passing an IdentityDataStore, an Android Context, a Retrofit client and the
 * Analytics2 tracker to ServicesModule.providePayIdService. get() resolves those four providers in
 * that order when called and forwards them to the static provide method, which turns a null result
 * into a NullPointerException.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import app.analytics.Analytics2;
import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore;
import payid.api.PayIdApi;

import retrofit2.Retrofit;

public final class SecureStorageFactory implements Factory<PayIdApi> {
  private final ServicesModule instance;
  private final Provider<IdentityDataStore> identityDataStoreProvider;
  /**
   * The Context is passed through unchanged; this factory does not pick between an application and
   * an activity context.
   */
  private final Provider<Context> contextProvider;
  private final Provider<Retrofit> retrofitProvider;
  private final Provider<Analytics2> analyticsProvider;

  public SecureStorageFactory(ServicesModule instance, Provider<IdentityDataStore> identityDataStoreProvider, Provider<Context> contextProvider, Provider<Retrofit> retrofitProvider, Provider<Analytics2> analyticsProvider) {
    this.instance = instance;
    this.identityDataStoreProvider = identityDataStoreProvider;
    this.contextProvider = contextProvider;
    this.retrofitProvider = retrofitProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Providers are read on every call, identity store first, matching the module's parameter order.
   */
  @Override
  public PayIdApi get() {
    return provideSecureStorage(instance, identityDataStoreProvider.get(), contextProvider.get(), retrofitProvider.get(), analyticsProvider.get());
  }

  public static SecureStorageFactory create(ServicesModule instance, Provider<IdentityDataStore> identityDataStoreProvider, Provider<Context> contextProvider, Provider<Retrofit> retrofitProvider, Provider<Analytics2> analyticsProvider) {
    return new SecureStorageFactory(instance, identityDataStoreProvider, contextProvider, retrofitProvider, analyticsProvider);
  }

  /**
   * Every parameter has a different type, so the compiler catches a reordered call.
   */
  public static PayIdApi provideSecureStorage(ServicesModule instance,
      IdentityDataStore identityDataStore, Context context, Retrofit retrofit,
      Analytics2 analytics) {
    return Preconditions.checkNotNullFromProvides(instance.providePayIdService(identityDataStore, context, retrofit, analytics));
  }
}
