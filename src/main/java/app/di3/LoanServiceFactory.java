/*
 * Supplies ScheduledPaymentService through ServicesModule.provideScheduledPaymentsService. get()
 * fetches a Retrofit client, an IdentityDataStore, a CacheManager and the Analytics2 tracker from
 * their providers, in that order, and forwards them to the static provide method; a null result
 * becomes a NullPointerException.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import app.analytics.Analytics2;
import au.com.mivozo.marketplace.common.data.base.CacheManager;
import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore;
import payment.schedule.ScheduledPaymentService;

import retrofit2.Retrofit;

public final class LoanServiceFactory implements Factory<ScheduledPaymentService> {
  private final ServicesModule instance;
  private final Provider<Retrofit> retrofitProvider;
  /**
   * Retrofit precedes the identity store here, the reverse of IdentityServiceFactory; each factory
   * follows its own module method's parameter list.
   */
  private final Provider<IdentityDataStore> identityDataStoreProvider;
  private final Provider<CacheManager> cacheManagerProvider;
  private final Provider<Analytics2> analyticsProvider;

  public LoanServiceFactory(ServicesModule instance, Provider<Retrofit> retrofitProvider, Provider<IdentityDataStore> identityDataStoreProvider, Provider<CacheManager> cacheManagerProvider, Provider<Analytics2> analyticsProvider) {
    this.instance = instance;
    this.retrofitProvider = retrofitProvider;
    this.identityDataStoreProvider = identityDataStoreProvider;
    this.cacheManagerProvider = cacheManagerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Providers are consulted on every call rather than once at construction, so the factory can be
   * created before its dependencies exist.
   */
  @Override
  public ScheduledPaymentService get() {
    return provideLoanService(instance, retrofitProvider.get(), identityDataStoreProvider.get(), cacheManagerProvider.get(), analyticsProvider.get());
  }

  public static LoanServiceFactory create(ServicesModule instance, Provider<Retrofit> retrofitProvider, Provider<IdentityDataStore> identityDataStoreProvider, Provider<CacheManager> cacheManagerProvider, Provider<Analytics2> analyticsProvider) {
    return new LoanServiceFactory(instance, retrofitProvider, identityDataStoreProvider, cacheManagerProvider, analyticsProvider);
  }

  /**
   * The argument types are all distinct, so the compiler rejects a reordered call.
   */
  public static ScheduledPaymentService provideLoanService(ServicesModule instance,
      Retrofit retrofit, IdentityDataStore identityDataStore, CacheManager cacheManager,
      Analytics2 analytics) {
    return Preconditions.checkNotNullFromProvides(instance.provideScheduledPaymentsService(retrofit, identityDataStore, cacheManager, analytics));
  }
}
