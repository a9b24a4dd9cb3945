package app.di3;

import app.analytics.Analytics2;
import au.com.mivozo.marketplace.common.data.base.CacheManager;

import dq.d_2;
import dq.g;

import retrofit2.Retrofit;

import transfer.TransferRepository;

public final class TransferRepositoryFactory implements d_2<TransferRepository> {
    /**
     * Passes the arguments to ServicesModule.provideTransferService in the same order. The result
     * goes through g.d.
     */
    public static TransferRepository provideTransferRepository(ServicesModule module, Retrofit retrofit, CacheManager cacheManager, Analytics2 analytics) {
        return g.d(module.provideTransferService(retrofit, cacheManager, analytics));
    }
}
