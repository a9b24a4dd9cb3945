package app.di3;

import au.com.mivozo.marketplace.base.data.banking.card.CardDataStore;
import au.com.mivozo.marketplace.base.data.banking.card.CardPinEncryptionConverter;
import au.com.mivozo.marketplace.common.data.base.CacheManager;
import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore;

import app.analytics.Analytics2;

import dq.d_2;
import dq.g;

import card.CardRepository;

import retrofit2.Retrofit;

public final class CardRepositoryFactory implements d_2<CardRepository> {
    /**
     * The two Retrofit arguments share a type. Swapping firstRetrofit and secondRetrofit compiles
     * but wires the wrong client. Both go to provideCardService in the declared order.
     */
    public static CardRepository provideCardRepository(CardModule module, Retrofit firstRetrofit, Retrofit secondRetrofit, IdentityDataStore identityDataStore, CardDataStore cardDataStore, CardPinEncryptionConverter pinEncryptionConverter, CacheManager cacheManager, Analytics2 analytics) {
        return g.d(module.provideCardService(firstRetrofit, secondRetrofit, identityDataStore, cardDataStore, pinEncryptionConverter, cacheManager, analytics));
    }
}
