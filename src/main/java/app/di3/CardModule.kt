/*
 * Supplies card access: provideCardDataStore yields the CardDataStore that provideCardService
 * combines with two Retrofit instances, identity data, PIN encryption converter, cache and
 * Analytics2 to form a CardService exposed as CardRepository.
 */
package app.di3

import app.analytics.Analytics2
import app.repository.CardRepository
import au.com.mivozo.marketplace.base.data.banking.card.CardDataStore
import au.com.mivozo.marketplace.base.data.banking.card.CardPinEncryptionConverter
import au.com.mivozo.marketplace.base.data.banking.card.CardService
import au.com.mivozo.marketplace.common.data.base.CacheManager
import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore
import retrofit2.Retrofit

class CardModule {

    /**
     * Both Retrofit parameters share one type, so the caller must keep oauthRetrofit first and
     * temporaryRetrofit second; swapping them still compiles.
     */
    fun provideCardService(oauthRetrofit: Retrofit, temporaryRetrofit: Retrofit,
            identityDataStore: IdentityDataStore, cardDataStore: CardDataStore,
            cardPinEncryptionConverter: CardPinEncryptionConverter, cacheManager: CacheManager,
            dynatraceRepository: Analytics2): CardRepository = CardService(oauthRetrofit, temporaryRetrofit, identityDataStore, cardDataStore, cardPinEncryptionConverter,
        cacheManager, dynatraceRepository)

    /**
     * Each call constructs a fresh CardDataStore, so any sharing of one store is up to whoever
     * calls this.
     */
    fun provideCardDataStore(): CardDataStore = CardDataStore()
}
