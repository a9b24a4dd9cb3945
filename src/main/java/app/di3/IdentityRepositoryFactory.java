package app.di3;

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

public final class IdentityRepositoryFactory implements dq.d_2<IdentityRepository> {
  /**
   * Two Retrofit parameters share a type, so swapping retrofit and retrofitIdentity still compiles
   * but gives each client the other's role. Keep the forwarded order aligned with
   * provideIdentityService. The card and quick-balance stores must also resolve first.
   */
  public static IdentityRepository provideIdentityRepository(IdentityModule instance,
      Retrofit retrofit, Retrofit retrofitIdentity, IdentityDataStore identityDataStore,
      AppConfig appConfig, SessionExpirySubject sessionExpirySubject, CacheManager cacheManager,
      JwtGeneratingService jwtGeneratingService, CardDataStore cardDataStore,
      BraraVioDataStore braraVioDataStore, Analytics2 analytics) {
    return dq.g.d(instance.provideIdentityService(retrofit, retrofitIdentity, identityDataStore, appConfig, sessionExpirySubject, cacheManager, jwtGeneratingService, cardDataStore, braraVioDataStore, analytics));
  }
}
