/*
 * Bridges card wallet provisioning between a GalveLiaClient, the bank's card API and stored banner
 * dates. The wallet id, hardware id and token status calls wrap the client's listener-based tasks
 * in Rx Singles. The provisioning details call goes through a Retrofit interface built from the
 * injected OAuth Retrofit. Errors from both sources are turned into domain exceptions, with the
 * analytics repository handed to the mappers. The provisioning request carries activeWalletId and
 * stableHardwareId, the values the two id methods produce, and the banner methods only read or
 * stamp dates through GooglePayProvisioningDataStore.
 */
package au.com.mivozo.marketplace.base.data.banking.googlepayprovisioning

import au.com.mivozo.marketplace.base.data.banking.card.mapToDomainCardProvisioningDetails
import au.com.mivozo.marketplace.base.data.banking.googlepayprovisioning.model.CardWalletProvisioningDetails
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody
import au.com.mivozo.marketplace.common.data.exception.mapper.mapException
import au.com.mivozo.marketplace.common.data.exception.mapper.mapGooglePayExceptionToDomainException
import galvelia.GalveLiaClient
import app.lifecycle.applyIoMainSchedulersSingle as applyIoMainSchedulers
import app.lifecycle.cacheSingle
import io.reactivex.rxjava3.core.Single
import java.time.LocalDate
import app.card.CardWalletProvisioningDetails2 as DomainCardProvisioningDetails
import app.analytics.Analytics2 as DynatraceRepository
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import errors.GooglePayProvisioningException
import app.wallet.provisioning.CardWalletProvisioningService
import app.card4.CardProvisioningRequestDetails
import app.card4.CardProvisioningTokenDetails

class GooglePayCardProvisioningService(
    oauthRetrofit: Retrofit,
    private val googlePayProvisioningDataStore: GooglePayProvisioningDataStore,
    private val galveLiaClient: GalveLiaClient,
    private val dynatraceRepository: DynatraceRepository
) : CardWalletProvisioningService {

    /**
     * Retrofit generates the OAuthCardClient implementation once at construction, so every
     * provisioning details request shares the OAuth Retrofit's configuration.
     */
    private val oauthCardClient =
        oauthRetrofit.create(OAuthCardClient::class.java)

    override fun getActiveWalletId(): Single<String> {
        // Single.create adapts the client's task: the success listener emits the wallet id, and
        // the failure listener emits the exception after mapping it to a domain exception.
        return Single.create { emitter ->
            galveLiaClient.activeWalletId
                .addOnSuccessListener { activeWalletId ->
                    emitter.onSuccess(activeWalletId)
                }
                .addOnFailureListener { exception ->
                    emitter.onError(mapGooglePayExceptionToDomainException(exception, dynatraceRepository))
                }
        }.applyIoMainSchedulers()
    }

    override fun getStableHardwareId(): Single<String> {
        // Same listener-to-Single adaptation as getActiveWalletId, applied here to the stable
        // hardware id.
        return Single.create { emitter ->
            galveLiaClient.stableHardwareId
                .addOnSuccessListener { deviceId ->
                    emitter.onSuccess(deviceId)
                }
                .addOnFailureListener { exception ->
                    emitter.onError(mapGooglePayExceptionToDomainException(exception, dynatraceRepository))
                }
        }.applyIoMainSchedulers()
    }

    override fun getCardWalletProvisioningDetails(cardProvisioningDetails: CardProvisioningRequestDetails): Single<DomainCardProvisioningDetails> {
        // The five request fields pass through unchanged, and a null tokenReferenceId makes
        // Retrofit leave that filter out of the query. response.data!! throws when the body has no
        // data. Because onErrorResumeNext sits after map, both that failure and any HTTP error are
        // replaced by throwable.mapException.
        return oauthCardClient.getCardWalletProvisioningDetailsResponse(
            cardProvisioningDetails.cardId,
            cardProvisioningDetails.provisioningFlow,
            cardProvisioningDetails.activeWalletId,
            cardProvisioningDetails.stableHardwareId,
            cardProvisioningDetails.tokenReferenceId
        ).cacheSingle()
                .map { response -> mapToDomainCardProvisioningDetails(response.data!!) }
                .onErrorResumeNext { throwable -> Single.error(throwable.mapException(dynatraceRepository)) }
    }


    override fun getCardWalletStatus(tokenReferenceId: String): Single<CardProvisioningTokenDetails> {
        // Asks the client for the token state of tokenReferenceId, then converts the integer state
        // with mapGooglePayTokenStatusToCardStatus, carrying the same reference id into the
        // result.
        return Single.create { emitter ->
            galveLiaClient.getTokenStatus(4, tokenReferenceId)
                .addOnSuccessListener { tokenInfo ->
                    emitter.onSuccess(
                        mapGooglePayTokenStatusToCardStatus(
                            tokenInfo.tokenState,
                            tokenReferenceId
                        )
                    )
                }.addOnFailureListener {
                    // Unlike the id methods, the client's exception is not passed on, and every
                    // failure here becomes a new GooglePayProvisioningException.
                    emitter.onError(GooglePayProvisioningException())
                }
        }.applyIoMainSchedulers()
    }


    fun setGooglePayPromotionalBannerFirstDisplayDate() {
        // Overwrites any earlier first-display date with today's date from the system clock and
        // default zone, so calling this again moves the stored date forward.
        googlePayProvisioningDataStore.googlePayPromotionalBannerFirstDisplayedDate = LocalDate.now()
    }

    fun getGooglePayPromotionalBannerFirstDisplayDate(): LocalDate? {
        return googlePayProvisioningDataStore.googlePayPromotionalBannerFirstDisplayedDate
    }

    fun dismissGooglePayPromotionalBanner() {
        // Only the latest dismissal is kept, because each call replaces the stored date with
        // today's.
        googlePayProvisioningDataStore.googlePayPromotionalBannerLastDismissedDate = LocalDate.now()
    }

    fun getGooglePayPromotionalBannerLastDismissedDate(): LocalDate? {
        return googlePayProvisioningDataStore.googlePayPromotionalBannerLastDismissedDate
    }

    /**
     * Retrofit declaration for the provisioning endpoint. The ResponseBody wrapper is unwrapped
     * through its data field in getCardWalletProvisioningDetails.
     */
    interface OAuthCardClient {
        @GET("marketplace/api/bank/card/v1/cards/{cardId}/provision/google")
        fun getCardWalletProvisioningDetailsResponse(
            @Path(PATH_CARD_ID) cardId: String,
            @Query(QUERY_PARAM_PROVISIONING_FLOW) provisioningFlow: String,
            @Query(QUERY_PARAM_WALLET_ID) activeWalletId: String,
            @Query(QUERY_PARAM_DEVICE_ID) stableHardwareId: String,
            @Query(QUERY_PARAM_TOKEN_REFERENCE_ID) tokenReferenceId: String?
        ): Single<ResponseBody<CardWalletProvisioningDetails>>
    }

    /**
     * Names used by the OAuthCardClient annotations: one path segment and four query names of the
     * form filter[...].
     */
    private companion object {
        const val PATH_CARD_ID = "cardId"
        const val QUERY_PARAM_PROVISIONING_FLOW = "filter[flow]"
        const val QUERY_PARAM_WALLET_ID = "filter[walletId]"
        const val QUERY_PARAM_DEVICE_ID = "filter[deviceId]"
        const val QUERY_PARAM_TOKEN_REFERENCE_ID = "filter[tokenReferenceId]"
    }
}
