package app.di3;

import au.com.mivozo.marketplace.base.data.target.TargetDataStore;
import au.com.mivozo.marketplace.common.application.AppConfig;
import au.com.mivozo.marketplace.common.data.base.CacheManager;
import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore;

import target.TargetRepository;

import app.analytics.Analytics2;

import dq.d_2;
import dq.g;

import retrofit2.Retrofit;

public final class TargetRepositoryFactory implements d_2<TargetRepository> {
    public static TargetRepository provideTargetRepository(TargetModule module, Retrofit retrofit, TargetDataStore targetDataStore, IdentityDataStore identityDataStore, AppConfig appConfig, CacheManager cacheManager, Analytics2 analytics) {
        // Six dependencies reach TargetModule.provideTargetService in the declared order:
        // retrofit, target data, identity data, config, cache, analytics. Keep both lists aligned.
        return g.d(module.provideTargetService(retrofit, targetDataStore, identityDataStore, appConfig, cacheManager, analytics));
    }
}
