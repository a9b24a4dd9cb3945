package app.di3;

import au.com.mivozo.marketplace.common.data.base.CacheManager;
import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore;

import app.analytics.Analytics2;

import dq.d_2;
import dq.g;

import retrofit2.Retrofit;

import transfer.TransferToSelfRepository;

public final class TransferToSelfRepositoryFactory implements d_2<TransferToSelfRepository> {
    /**
     * Same inputs as the transfer factory, plus an IdentityDataStore passed last to
     * ServicesModule.provideTransferToSelfService. Keep the argument order matched with the
     * module.
     */
    public static TransferToSelfRepository provideTransferToSelfRepository(ServicesModule module, Retrofit retrofit, CacheManager cacheManager, Analytics2 analytics, IdentityDataStore identityDataStore) {
        return g.d(module.provideTransferToSelfService(retrofit, cacheManager, analytics, identityDataStore));
    }
}
