/*
 * Implements CardRepository for banking cards on top of two Retrofit clients. Reads of the card
 * list, card settings, replacement details and the gambling-lock disclaimer go through
 * CacheManager, each under its own cache key and time to live, while lock, control, provisioning
 * and PIN updates call the server directly. Responses are mapped to domain types, and failures are
 * turned into app exceptions by mapException or mapBankingException with the Analytics2 instance,
 * except in the provisioning update. PIN change is a two-step flow with shared state.
 * requestCardPinChange must complete first, storing a process id, a token, a PIN-block suffix and
 * an RSA key in the data stores; updateCardPin then reads them to encrypt and send the new PIN,
 * and clearCardInformation wipes them.
 */
package au.com.mivozo.marketplace.base.data.banking.card

import android.util.Base64

import app.analytics.Analytics2
import app.card.CardGamblingLockDisclaimer
import app.card.CardProvisioningResultDetails
import app.card.CardSettings
import app.lifecycle.cacheCompletable
import app.lifecycle.cacheSingle
import au.com.mivozo.marketplace.base.data.banking.card.model.CardControlSettingRequest
import au.com.mivozo.marketplace.base.data.banking.card.model.CardGamblingLockDisclaimerResponse
import au.com.mivozo.marketplace.base.data.banking.card.model.CardGamblingLockStateRequest
import au.com.mivozo.marketplace.base.data.banking.card.model.CardGamblingLockStateResponse
import au.com.mivozo.marketplace.base.data.banking.card.model.CardLockRequest
import au.com.mivozo.marketplace.base.data.banking.card.model.CardReplacementConfirmationResponse
import au.com.mivozo.marketplace.base.data.banking.card.model.CardReplacementResponse
import au.com.mivozo.marketplace.base.data.banking.card.model.CardResponse
import au.com.mivozo.marketplace.base.data.banking.card.model.CardSettingsResponse
import au.com.mivozo.marketplace.base.data.banking.card.model.PinChangeRequestResponse
import au.com.mivozo.marketplace.base.data.banking.card.model.UpdateCardPinRequest
import au.com.mivozo.marketplace.base.data.banking.card.model.UpdateCardProvisioningResultStatusRequest
import au.com.mivozo.marketplace.common.data.base.CacheManager
import au.com.mivozo.marketplace.common.data.base.enumeration.CacheType.BANKING_CARDS
import au.com.mivozo.marketplace.common.data.base.enumeration.CacheType.BANKING_CARD_GAMBLING_LOCK_DISCLAIMER
import au.com.mivozo.marketplace.common.data.base.enumeration.CacheType.BANKING_CARD_SETTINGS
import au.com.mivozo.marketplace.common.data.base.enumeration.CacheType.BANKING_CARD_SETTINGS_LOST_OR_STOLEN_CARD
import au.com.mivozo.marketplace.common.data.base.enumeration.CacheType.BANKING_CARD_SETTINGS_LOST_OR_STOLEN_CARD_CONFIRMATION
import au.com.mivozo.marketplace.common.data.base.extension.hexToByteArray
import au.com.mivozo.marketplace.common.data.base.mapPublicRsaKey
import au.com.mivozo.marketplace.common.data.base.model.KRequestBody
import au.com.mivozo.marketplace.common.data.base.model.ListResponseBody
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody
import au.com.mivozo.marketplace.common.data.base.preparePublicKeyPem
import au.com.mivozo.marketplace.common.data.exception.mapper.mapBankingException
import au.com.mivozo.marketplace.common.data.exception.mapper.mapException
import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

import app.repository.CardRepository

import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * oauthRetrofit backs every call except the PIN update, which goes through temporaryRetrofit; all
 * fields are read-only, and the mutable PIN-change state lives in the two data stores.
 */
class CardService(
    oauthRetrofit: Retrofit,
    temporaryRetrofit: Retrofit,
    private val identityDataStore: IdentityDataStore,
    private val cardDataStore: CardDataStore,
    private val cardPinEncryptionConverter: CardPinEncryptionConverter,
    private val cacheManager: CacheManager,
    internal val dynatraceRepository: Analytics2
) : CardRepository {
    /**
     * Retrofit builds the implementations of the nested interfaces once, at construction.
     */
    private val oauthCardClient = oauthRetrofit.create(OAuthCardClient::class.java)
    private val temporaryCardClient = temporaryRetrofit.create(TemporaryCardClient::class.java)

    /**
     * Resets all three values requestCardPinChange writes to the card store, plus both tokens, so
     * the next PIN change has to start again with requestCardPinChange.
     */
    override fun clearCardInformation() {
        with(cardDataStore) {
            pinRequestProcessIdentifier = null
            randomCardPinBlockSuffix = null
            cardPinResetEncryptionKey = null
        }

        with(identityDataStore) {
            transactionAuthenticationToken = null
            temporaryAuthenticationToken = null
        }
    }

    /**
     * The cache identifier is cardId, so each card has its own entry under the lost-or-stolen key,
     * with a time to live of CARDS_REPLACEMENT_CACHE_TIMEOUT.
     */
    override fun getCardReplacement(cardId: String) =
        cacheManager.getSingleCacheOrCreate(
            cacheKey = BANKING_CARD_SETTINGS_LOST_OR_STOLEN_CARD,
            timeToLive = CARDS_REPLACEMENT_CACHE_TIMEOUT,
            {
                oauthCardClient.getCardReplacement(cardId)
                    .map { mapDataToDomainCardReplacement(it) }
                    .onErrorResumeNext { Single.error(mapException(it, dynatraceRepository)) }
                    .cacheSingle()
            },
            identifier = cardId
        )

    /**
     * isDisputed is sent to the server but is not part of the cache identifier, which is cardId
     * alone; invalidateCardSettingsCache clears by that same cardId.
     */
    override fun getCardSettings(cardId: String, isDisputed: Boolean?): Single<CardSettings> =
        cacheManager.getSingleCacheOrCreate(
            cacheKey = BANKING_CARD_SETTINGS,
            timeToLive = CARDS_SETTINGS_CACHE_TIMEOUT,
            {
                // The wallet filter is always sent with QUERY_WALLET_TYPE.
                oauthCardClient.getCardSettings(
                    cardId = cardId,
                    isDisputed = isDisputed,
                    cardTokens = QUERY_WALLET_TYPE
                )
                    .map { mapCardSettingsToDomain(it) }
                    .onErrorResumeNext { Single.error(mapException(it, dynatraceRepository)) }
                    .cacheSingle()
            },
            identifier = cardId
        )

    /**
     * The identifier is built from both cardId and cardLockState, so each lock state of a card is
     * cached as a separate entry.
     */
    override fun getGamblingLockDisclaimer(
        cardId: String,
        cardLockState: String
    ): Single<CardGamblingLockDisclaimer> =
        cacheManager.getSingleCacheOrCreate(
            cacheKey = BANKING_CARD_GAMBLING_LOCK_DISCLAIMER,
            timeToLive = CARDS_GAMBLING_LOCK_DISCLAIMER_CACHE_TIMEOUT,
            {
                oauthCardClient.getGamblingLockDisclaimer(
                    cardId = cardId,
                    cardLockState = cardLockState
                )
                    .map { mapGamblingDisclaimerResponseToCardGamblingLockDisclaimer(it) }
                    .onErrorResumeNext { Single.error(mapException(it, dynatraceRepository)) }
                    .cacheSingle()
            },
            identifier = buildCardGamblingLockDisclaimerCacheIdentifier(cardId, cardLockState)
        )

    override fun invalidateCardGamblingLockDisclaimerCache(cardId: String) {
        cacheManager.clearCache(BANKING_CARD_GAMBLING_LOCK_DISCLAIMER, cardId)
    }

    override fun invalidateCardSettingsCache(cardId: String) {
        cacheManager.clearCache(BANKING_CARD_SETTINGS, cardId)
    }

    /**
     * Not cached through CacheManager. The response must carry data, data.id and data.attributes;
     * if any is null, the !! throws inside flatMapCompletable, RxJava delivers it as an error, and
     * onErrorResumeNext maps it like a server failure.
     */
    override fun requestCardPinChange(cardId: String): Completable =
        oauthCardClient.requestPinChange(cardId)
            .flatMapCompletable {
                it.data!!.let {
                    // The process id later becomes both the body id and the prpId path segment in
                    // updateCardPin.
                    cardDataStore.pinRequestProcessIdentifier = it.id!!
                    with(it.attributes!!) {
                        // The token goes to the identity store rather than the card store;
                        // clearCardInformation resets it along with the card values.
                        identityDataStore.transactionAuthenticationToken = transactionAuthenticationToken
                        // Suffix and key are kept as the bytes of their text; updateCardPin turns
                        // the key bytes into PEM form and Base64-decodes them only at use.
                        cardDataStore.randomCardPinBlockSuffix = randomPinBlockSuffix.toByteArray()
                        cardDataStore.cardPinResetEncryptionKey = publicEncryptionKey.toByteArray()
                    }
                }

                // All the work is done as side effects on the stores, so the completable finishes
                // with no value.
                Completable.complete()
            }
            .onErrorResumeNext { Completable.error(mapException(it, dynatraceRepository)) }
            .cacheCompletable()

    /**
     * Unlike the other calls, failures here go through mapBankingException. The POST is wrapped in
     * the cache manager under the confirmation key with cardId as identifier; isDisputed is not in
     * the identifier.
     */
    override fun requestCardReplacement(
        cardId: String,
        isDisputed: Boolean?
    ) =
        cacheManager.getSingleCacheOrCreate(
            cacheKey = BANKING_CARD_SETTINGS_LOST_OR_STOLEN_CARD_CONFIRMATION,
            timeToLive = CARDS_REPLACEMENT_CACHE_TIMEOUT,
            {
                oauthCardClient.requestCardReplacement(
                    cardId = cardId,
                    isDisputed = isDisputed
                )
                    .map { mapDataToDomainCardReplacementConfirmation(it) }
                    .onErrorResumeNext { Single.error(mapBankingException(it, dynatraceRepository)) }
                    .cacheSingle()
            },
            identifier = cardId
        )

    /**
     * Not cached; the response is mapped to a domain lock state. Nothing here clears the
     * disclaimer or settings caches, which have their own invalidate methods.
     */
    override fun updateCardGamblingLockState(cardId: String, locked: Boolean) =
        oauthCardClient.updateCardGamblingLockState(
            body = mapGamblingLockStateToRequestBody(
                cardId = cardId,
                locked = locked,
            ),
            cardId = cardId
        )
            .map { mapGamblingLockStateResponseToCardGamblingLockState(it) }
            .onErrorResumeNext { Single.error(mapException(it, dynatraceRepository)) }
            .cacheSingle()

    /**
     * Uses the same card-settings PATCH as updateControlSetting; only the body type differs,
     * CardLockRequest here.
     */
    override fun updateCardLockState(cardId: String, locked: Boolean) =
        oauthCardClient.updateCardLockState(
            body = mapCardLockStateToRequestBody(
                cardId = cardId,
                locked = locked
            ),
            cardId = cardId
        )
            .onErrorResumeNext { Completable.error(mapException(it, dynatraceRepository)) }
            .cacheCompletable()

    /**
     * Precondition: requestCardPinChange has completed, so the store holds the key, the suffix and
     * the process id. Single.create defers the work to subscription, and an exception thrown while
     * parsing the key, converting hex or encrypting reaches the error path and is mapped by
     * onErrorResumeNext.
     */
    override fun updateCardPin(pin: ByteArray): Completable =
        Single.create<KRequestBody<UpdateCardPinRequest>> {
            // The PIN block is encrypted with the RSA key received from the PIN change request
            val publicKey = mapPublicRsaKey(Base64.decode(preparePublicKeyPem(cardDataStore.cardPinResetEncryptionKey), Base64.NO_WRAP))
            // mapPinBlock joins the PIN with the stored suffix as a hex string, and hexToByteArray
            // turns each pair of digits into one byte; for example, "0A1F" gives the two bytes
            // 0x0A and 0x1F.
            val pinBlock = mapPinBlock(pin, cardDataStore.randomCardPinBlockSuffix).hexToByteArray()

            // The ciphertext is Base64 without line breaks, and the stored process id is passed as
            // cardId. The next step reads body.data.id for the prpId path segment and throws if it
            // is null.
            it.onSuccess(
                mapUpdateCardPinRequest(
                    cardId = cardDataStore.pinRequestProcessIdentifier,
                    cipherText = Base64.encodeToString(
                        cardPinEncryptionConverter.encryptPin(publicKey, pinBlock),
                        Base64.NO_WRAP
                    )!!
                )
            )
        }
            .flatMapCompletable { body ->
                temporaryCardClient.updateCardPin(
                    prpId = body.data.id!!,
                    body = body
                )
            }
            .onErrorResumeNext { Completable.error(mapException(it, dynatraceRepository)) }
            .cacheCompletable()

    /**
     * Errors are re-emitted unchanged here, with no mapException call and no analytics. cardId and
     * provisionId fill the two path segments.
     */
    override fun updateCardProvisioningResultStatus(cardProvisioningResultDetails: CardProvisioningResultDetails) =
        oauthCardClient.updateProvisioningResultStatus(
            body = mapToUpdateProvisioningResultStatusRequest(cardProvisioningResultDetails),
            cardId = cardProvisioningResultDetails.cardId,
            id = cardProvisioningResultDetails.provisionId
        )
            .onErrorResumeNext { Completable.error(it) }
            .cacheCompletable()

    /**
     * settingTitle and value are wrapped with cardId into a CardControlSettingRequest body for the
     * shared card-settings PATCH.
     */
    override fun updateControlSetting(cardId: String, settingTitle: String, value: Boolean) =
        oauthCardClient.updateCardControlSettings(
            body = mapControlSettingToRequestBody(
                cardId = cardId,
                settingTitle = settingTitle,
                value = value
            ),
            cardId = cardId
        )
            .onErrorResumeNext { Completable.error(mapException(it, dynatraceRepository)) }
            .cacheCompletable()

    /**
     * There is no identifier, so the whole list is one entry with a time to live of
     * CARDS_CACHE_TIMEOUT; invalidateCardsCache clears that key as a whole.
     */
    override fun getCards() =
        cacheManager.getSingleCacheOrCreate(
            cacheKey = BANKING_CARDS,
            timeToLive = CARDS_CACHE_TIMEOUT,
            {
                oauthCardClient.getCards()
                    .map { mapCardsToDomain(it) }
                    .onErrorResumeNext { Single.error(mapException(it, dynatraceRepository)) }
                    .cacheSingle()
            }
        )

    override fun invalidateCardsCache() {
        cacheManager.clearCache(BANKING_CARDS)
    }

    /**
     * Endpoints that use oauthRetrofit. The Accept parameters have Kotlin default values, so
     * callers in this class never pass them.
     */
    interface OAuthCardClient {
        @GET("marketplace/api/bank/card/v1/cards/{cardId}/card-replacement-request")
        fun getCardReplacement(@Path(PATH_CARD_ID) cardId: String): Single<ResponseBody<CardReplacementResponse>>

        /**
         * cardTokens is bound to the bracketed wallet filter query name.
         */
        @GET("marketplace/api/bank/card/v1/cards/{cardId}/card-settings")
        fun getCardSettings(
            @Path(PATH_CARD_ID) cardId: String,
            @Query(QUERY_IS_DISPUTED) isDisputed: Boolean?,
            @Query(PARAM_FILTER_WALLET) cardTokens: String
        ): Single<ResponseBody<CardSettingsResponse>>

        /**
         * The lock state the caller passes is sent as the filter[lockState] query value.
         */
        @GET("marketplace/api/bank/card/v1/cards/{cardId}/gambling-lock-disclaimer")
        fun getGamblingLockDisclaimer(
            @Path(PATH_CARD_ID) cardId: String,
            @Query(PARAM_FILTER_GAMBLING_CARD_STATUS) cardLockState: String
        ): Single<ResponseBody<CardGamblingLockDisclaimerResponse>>

        /**
         * The POST carries no body, only the path, the isDisputed query and the Accept header.
         */
        @POST("marketplace/api/bank/card/v1/cards/{cardId}/card-replacement-confirmation")
        fun requestCardReplacement(
            @Path(PATH_CARD_ID) cardId: String,
            @Query(QUERY_IS_DISPUTED) isDisputed: Boolean?,
            @Header(ACCEPT_KEY) accept: String = DEFAULT_ACCEPT
        ): Single<ResponseBody<CardReplacementConfirmationResponse>>

        /**
         * Also a POST with no body; the response supplies the process id, token, suffix and key
         * that requestCardPinChange stores.
         */
        @POST("marketplace/api/bank/card/v1/cards/{cardId}/pin-change-request")
        fun requestPinChange(
            @Path(PATH_CARD_ID) cardId: String,
            @Header(ACCEPT_KEY) accept: String = DEFAULT_ACCEPT
        ): Single<ResponseBody<PinChangeRequestResponse>>

        @PATCH("marketplace/api/bank/card/v1/cards/{cardId}/gambling-lock")
        fun updateCardGamblingLockState(
            @Body body: KRequestBody<CardGamblingLockStateRequest>,
            @Path("cardId") cardId: String,
            @Header(ACCEPT_KEY) accept: String = DEFAULT_ACCEPT
        ): Single<ResponseBody<CardGamblingLockStateResponse>>

        @PATCH("marketplace/api/bank/card/v1/cards/{cardId}/card-settings")
        fun updateCardLockState(
            @Body body: KRequestBody<CardLockRequest>,
            @Path(PATH_CARD_ID) cardId: String,
            @Header(ACCEPT_KEY) accept: String = DEFAULT_ACCEPT
        ): Completable

        /**
         * Needs two path values, the card id and the provisioning id.
         */
        @PATCH("marketplace/api/bank/card/v1/cards/{cardId}/provision/google/{id}")
        fun updateProvisioningResultStatus(
            @Body body: KRequestBody<UpdateCardProvisioningResultStatusRequest>,
            @Path(PATH_CARD_ID) cardId: String,
            @Path(PATH_PROVISIONING_ID) id: String
        ): Completable

        @PATCH("marketplace/api/bank/card/v1/cards/{cardId}/card-settings")
        fun updateCardControlSettings(
            @Body body: KRequestBody<CardControlSettingRequest>,
            @Path(PATH_CARD_ID) cardId: String,
            @Header(ACCEPT_KEY) accept: String = DEFAULT_ACCEPT
        ): Completable

        /**
         * Returns a list body, mapped as a whole by mapCardsToDomain.
         */
        @GET("marketplace/api/bank/card/v1/cards")
        fun getCards(
        ): Single<ListResponseBody<CardResponse>>
    }

    /**
     * A separate interface, so the PIN update is built from temporaryRetrofit instead of the OAuth
     * instance.
     */
    interface TemporaryCardClient {
        @PUT("marketplace/api/bank/card/v1/cards/pin-change/{prpId}")
        fun updateCardPin(
            @Path("prpId") prpId: String,
            @Body body: KRequestBody<UpdateCardPinRequest>,
            @Header(ACCEPT_KEY) accept: String = DEFAULT_ACCEPT
        ): Completable
    }

    /**
     * The timeouts are passed as timeToLive to CacheManager, which decides their unit.
     */
    private companion object {
        const val ACCEPT_KEY = "Accept"
        /**
         * The JSON:API media type, sent as the default Accept header.
         */
        const val DEFAULT_ACCEPT = "application/vnd.api+json"
        const val PATH_CARD_ID = "cardId"
        const val PATH_PIN_REQUEST_PROCESS_ID = "prpId"
        const val PATH_PROVISIONING_ID = "id"
        const val QUERY_IS_DISPUTED = "isDisputed"
        /**
         * The filter query names keep their brackets as written.
         */
        const val PARAM_FILTER_WALLET = "filter[cardTokens]"
        const val QUERY_WALLET_TYPE = "Google"
        const val PARAM_FILTER_GAMBLING_CARD_STATUS = "filter[lockState]"
        /**
         * The card list and the disclaimer share 300, settings use 120, and both replacement
         * caches use 5.
         */
        const val CARDS_CACHE_TIMEOUT = 300L
        const val CARDS_SETTINGS_CACHE_TIMEOUT = 120L
        const val CARDS_REPLACEMENT_CACHE_TIMEOUT = 5L
        const val CARDS_GAMBLING_LOCK_DISCLAIMER_CACHE_TIMEOUT = 300L
    }
}
