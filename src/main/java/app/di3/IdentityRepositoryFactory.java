/*
 * Assembles IdentityRepository through IdentityModule.provideIdentityService, taking more
 * providers than any other factory here. The factory keeps ten providers; get() resolves all of
 * them in declaration order each time it runs and passes the values to the static provide method,
 * which hands them to the module and turns a null result into a NullPointerException. Two inputs
 * are Retrofit clients, so their position is the only thing that separates them.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import app.analytics.Analytics2;
import au.com.mivozo.marketplace.base.data.banking.card.CardDataStore;
import au.com.mivozo.marketplace.base.data.banking.braravio.store.BraraVioDataStore;
import au.com.mivozo.marketplace.base.data.identity.JwtGeneratingService;
import au.com.mivozo.marketplace.common.application.AppConfig;
import au.com.mivozo.marketplace.common.application.SessionExpirySubject;
import au.com.mivozo.marketplace.common.data.base.CacheManager;
import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore;
import au.com.mivozo.marketplace.common.data.identity.IdentityRepository;

import retrofit2.Retrofit;

public final class IdentityRepositoryFactory implements Factory<IdentityRepository> {
  private final IdentityModule instance;
  /**
   * General Retrofit client; it must stay first so it lines up with the module's first parameter.
   */
  private final Provider<Retrofit> retrofitProvider;
  /**
   * Identity Retrofit client, second in every argument list; swapping it with retrofitProvider
   * would still compile but send each client to the other's slot.
   */
  private final Provider<Retrofit> retrofitIdentityProvider;
  /**
   * IdentityDataStoreFactory builds this type from IdentityModule and an encryption router.
   */
  private final Provider<IdentityDataStore> identityDataStoreProvider;
  private final Provider<AppConfig> appConfigProvider;
  /**
   * IdentityDataStore also takes this type, so whether the repository and the store see the same
   * subject depends on how the binding is scoped.
   */
  private final Provider<SessionExpirySubject> sessionExpirySubjectProvider;
  private final Provider<CacheManager> cacheManagerProvider;
  private final Provider<JwtGeneratingService> jwtGeneratingServiceProvider;
  private final Provider<CardDataStore> cardDataStoreProvider;
  /**
   * Same BraraVioDataStore type that BillingServiceFactory and RalreNiaRepositoryFactory consume.
   */
  private final Provider<BraraVioDataStore> braraVioDataStoreProvider;
  private final Provider<Analytics2> analyticsProvider;

  public IdentityRepositoryFactory(IdentityModule instance, Provider<Retrofit> retrofitProvider, Provider<Retrofit> retrofitIdentityProvider, Provider<IdentityDataStore> identityDataStoreProvider, Provider<AppConfig> appConfigProvider, Provider<SessionExpirySubject> sessionExpirySubjectProvider, Provider<CacheManager> cacheManagerProvider, Provider<JwtGeneratingService> jwtGeneratingServiceProvider, Provider<CardDataStore> cardDataStoreProvider, Provider<BraraVioDataStore> braraVioDataStoreProvider, Provider<Analytics2> analyticsProvider) {
    this.instance = instance;
    this.retrofitProvider = retrofitProvider;
    this.retrofitIdentityProvider = retrofitIdentityProvider;
    this.identityDataStoreProvider = identityDataStoreProvider;
    this.appConfigProvider = appConfigProvider;
    this.sessionExpirySubjectProvider = sessionExpirySubjectProvider;
    this.cacheManagerProvider = cacheManagerProvider;
    this.jwtGeneratingServiceProvider = jwtGeneratingServiceProvider;
    this.cardDataStoreProvider = cardDataStoreProvider;
    this.braraVioDataStoreProvider = braraVioDataStoreProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Resolves all ten providers per call, in field order; any unscoped provider therefore creates
   * its object again every time.
   */
  @Override
  public IdentityRepository get() {
    return provideIdentityRepository(instance, retrofitProvider.get(), retrofitIdentityProvider.get(), identityDataStoreProvider.get(), appConfigProvider.get(), sessionExpirySubjectProvider.get(), cacheManagerProvider.get(), jwtGeneratingServiceProvider.get(), cardDataStoreProvider.get(), braraVioDataStoreProvider.get(), analyticsProvider.get());
  }

  public static IdentityRepositoryFactory create(IdentityModule instance, Provider<Retrofit> retrofitProvider, Provider<Retrofit> retrofitIdentityProvider, Provider<IdentityDataStore> identityDataStoreProvider, Provider<AppConfig> appConfigProvider, Provider<SessionExpirySubject> sessionExpirySubjectProvider, Provider<CacheManager> cacheManagerProvider, Provider<JwtGeneratingService> jwtGeneratingServiceProvider, Provider<CardDataStore> cardDataStoreProvider, Provider<BraraVioDataStore> braraVioDataStoreProvider, Provider<Analytics2> analyticsProvider) {
    return new IdentityRepositoryFactory(instance, retrofitProvider, retrofitIdentityProvider, identityDataStoreProvider, appConfigProvider, sessionExpirySubjectProvider, cacheManagerProvider, jwtGeneratingServiceProvider, cardDataStoreProvider, braraVioDataStoreProvider, analyticsProvider);
  }

  /**
   * Static path for code that already holds all ten values; the order of the two Retrofit
   * arguments must match the module call.
   */
  public static IdentityRepository provideIdentityRepository(IdentityModule instance,
      Retrofit retrofit, Retrofit retrofitIdentity, IdentityDataStore identityDataStore,
      AppConfig appConfig, SessionExpirySubject sessionExpirySubject, CacheManager cacheManager,
      JwtGeneratingService jwtGeneratingService, CardDataStore cardDataStore,
      BraraVioDataStore braraVioDataStore, Analytics2 analytics) {
    return Preconditions.checkNotNullFromProvides(instance.provideIdentityService(retrofit, retrofitIdentity, identityDataStore, appConfig, sessionExpirySubject, cacheManager, jwtGeneratingService, cardDataStore, braraVioDataStore, analytics));
  }
}
