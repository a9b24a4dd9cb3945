/*
 * Produces IdentityService objects for Dagger from ten providers: two Retrofit instances,
 * IdentityDataStore, AppConfig, SessionExpirySubject, CacheManager, JwtGeneratingService,
 * CardDataStore, BraraVioDataStore and Analytics2. The constructor and create only keep the
 * providers. get() resolves all ten per call and passes the values by position to newInstance,
 * which calls the IdentityService constructor. Two parameters share the Retrofit type, so the
 * compiler cannot catch them being swapped, and their order must stay in step across the fields,
 * constructor, create, get() and newInstance.
 */
package au.com.mivozo.marketplace.base.data.identity;

import app.analytics.Analytics2;

import au.com.mivozo.marketplace.base.data.banking.card.CardDataStore;
import au.com.mivozo.marketplace.base.data.banking.braravio.store.BraraVioDataStore;
import au.com.mivozo.marketplace.common.application.AppConfig;
import au.com.mivozo.marketplace.common.application.SessionExpirySubject;
import au.com.mivozo.marketplace.common.data.base.CacheManager;
import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore;

import javax.inject.Provider;
import dagger.internal.Factory;
import retrofit2.Retrofit;

public final class IdentityService_Factory implements Factory<IdentityService> {
  /**
   * Supplies the Retrofit passed first to IdentityService, told apart from the next Retrofit
   * provider by position alone, not by type.
   */
  private final Provider<Retrofit> basicAuthRetrofitProvider;

  /**
   * Second Retrofit provider. Swapping it with the one above would still compile, so it must keep
   * its slot in every parameter list.
   */
  private final Provider<Retrofit> basicLowLevelAssuranceBraraVioRetrofitProvider;

  private final Provider<IdentityDataStore> identityDataStoreProvider;

  private final Provider<AppConfig> configProvider;

  private final Provider<SessionExpirySubject> forceLogoutTriggerProvider;

  private final Provider<CacheManager> cacheManagerProvider;

  /**
   * Resolved on each get() call like the others, so whether IdentityService instances share a
   * JwtGeneratingService depends on this provider.
   */
  private final Provider<JwtGeneratingService> jwtGeneratingServiceProvider;

  private final Provider<CardDataStore> cardDataStoreProvider;

  private final Provider<BraraVioDataStore> braraVioDataStoreProvider;

  private final Provider<Analytics2> dynatraceRepositoryProvider;

  /**
   * Stores all ten providers without calling them, so creating the factory resolves none of the
   * dependencies.
   */
  public IdentityService_Factory(Provider<Retrofit> basicAuthRetrofitProvider,
      Provider<Retrofit> basicLowLevelAssuranceBraraVioRetrofitProvider,
      Provider<IdentityDataStore> identityDataStoreProvider, Provider<AppConfig> configProvider,
      Provider<SessionExpirySubject> forceLogoutTriggerProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<JwtGeneratingService> jwtGeneratingServiceProvider,
      Provider<CardDataStore> cardDataStoreProvider,
      Provider<BraraVioDataStore> braraVioDataStoreProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    this.basicAuthRetrofitProvider = basicAuthRetrofitProvider;
    this.basicLowLevelAssuranceBraraVioRetrofitProvider = basicLowLevelAssuranceBraraVioRetrofitProvider;
    this.identityDataStoreProvider = identityDataStoreProvider;
    this.configProvider = configProvider;
    this.forceLogoutTriggerProvider = forceLogoutTriggerProvider;
    this.cacheManagerProvider = cacheManagerProvider;
    this.jwtGeneratingServiceProvider = jwtGeneratingServiceProvider;
    this.cardDataStoreProvider = cardDataStoreProvider;
    this.braraVioDataStoreProvider = braraVioDataStoreProvider;
    this.dynatraceRepositoryProvider = dynatraceRepositoryProvider;
  }

  @Override
  public IdentityService get() {
    // Providers are resolved left to right, basicAuthRetrofitProvider first and
    // dynatraceRepositoryProvider last. If one throws, the later ones are not called and no
    // IdentityService is built. Every successful call returns a new instance.
    return newInstance(basicAuthRetrofitProvider.get(), basicLowLevelAssuranceBraraVioRetrofitProvider.get(), identityDataStoreProvider.get(), configProvider.get(), forceLogoutTriggerProvider.get(), cacheManagerProvider.get(), jwtGeneratingServiceProvider.get(), cardDataStoreProvider.get(), braraVioDataStoreProvider.get(), dynatraceRepositoryProvider.get());
  }

  public static IdentityService_Factory create(Provider<Retrofit> basicAuthRetrofitProvider,
      Provider<Retrofit> basicLowLevelAssuranceBraraVioRetrofitProvider,
      Provider<IdentityDataStore> identityDataStoreProvider, Provider<AppConfig> configProvider,
      Provider<SessionExpirySubject> forceLogoutTriggerProvider,
      Provider<CacheManager> cacheManagerProvider,
      Provider<JwtGeneratingService> jwtGeneratingServiceProvider,
      Provider<CardDataStore> cardDataStoreProvider,
      Provider<BraraVioDataStore> braraVioDataStoreProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    return new IdentityService_Factory(basicAuthRetrofitProvider, basicLowLevelAssuranceBraraVioRetrofitProvider, identityDataStoreProvider, configProvider, forceLogoutTriggerProvider, cacheManagerProvider, jwtGeneratingServiceProvider, cardDataStoreProvider, braraVioDataStoreProvider, dynatraceRepositoryProvider);
  }

  /**
   * Accepts resolved values directly. The first two arguments are both Retrofit, so callers must
   * pass them in the same order that get() does.
   */
  public static IdentityService newInstance(Retrofit basicAuthRetrofit,
      Retrofit basicLowLevelAssuranceBraraVioRetrofit, IdentityDataStore identityDataStore,
      AppConfig config, SessionExpirySubject forceLogoutTrigger, CacheManager cacheManager,
      JwtGeneratingService jwtGeneratingService, CardDataStore cardDataStore,
      BraraVioDataStore braraVioDataStore, Analytics2 dynatraceRepository) {
    return new IdentityService(basicAuthRetrofit, basicLowLevelAssuranceBraraVioRetrofit, identityDataStore, config, forceLogoutTrigger, cacheManager, jwtGeneratingService, cardDataStore, braraVioDataStore, dynatraceRepository);
  }
}
