package app.di3;

import app.analytics.Analytics2;
import app.ralrenia.api.RalreNiaService2;
import au.com.mivozo.marketplace.base.data.banking.flexirates.RalreNiaDataStore;
import au.com.mivozo.marketplace.common.data.base.CacheManager;

import retrofit2.Retrofit;

public final class RalreNiaServiceFactory implements dq.d_2<RalreNiaService2> {
  /**
   * Supplies RalreNiaService2. It combines the Retrofit client and cache manager with the
   * RalreNiaDataStore passed in.
   */
  public static RalreNiaService2 provideRalreNiaService(ServicesModule instance,
      Retrofit retrofit, CacheManager cacheManager, RalreNiaDataStore ralreNiaDataStore,
      Analytics2 analytics) {
    return dq.g.d(instance.provideRalreNiaService(retrofit, cacheManager, ralreNiaDataStore, analytics));
  }
}
