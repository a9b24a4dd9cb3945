/*
 * Talks to the brand-consent API through a Retrofit client and keeps related consent state in
 * UserSettingsDataStore. Reading the preferences stores the returned consent id, and both write
 * calls send that stored id with their requests. Errors are mapped with the analytics object, and
 * the write calls also pass them through getExceptionCompletableDelayOnNoNetwork.
 * Terms-and-conditions versions are handled only in local storage: the latest version can be
 * recorded, reset to "0", or promoted to accepted.
 */
package au.com.mivozo.marketplace.shared.marketingpreferences.data

import app.analytics.Analytics2
import au.com.mivozo.marketplace.common.data.base.model.RequestBody
import au.com.mivozo.marketplace.common.data.base.model.ResponseBody
import au.com.mivozo.marketplace.common.data.exception.mapper.getExceptionCompletableDelayOnNoNetwork
import au.com.mivozo.marketplace.common.data.exception.mapper.mapException
import au.com.mivozo.marketplace.common.data.marketingpreferences.UserSettingsDataStore
import au.com.mivozo.marketplace.shared.marketingpreferences.data.model.GarlaRenRequest
import au.com.mivozo.marketplace.shared.marketingpreferences.data.model.MarketingPreferencesRequest
import au.com.mivozo.marketplace.shared.marketingpreferences.data.model.MarketingPreferencesResponse
import consent.MarketingPreferences
import consent.TermsAndConditionsVersion
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import app.lifecycle.cacheCompletable
import app.lifecycle.cacheSingle
import app.account.repository.MarketingPreferencesService
import retrofit2.Retrofit
import retrofit2.create
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

internal class ConsentService(
  retrofit: Retrofit,
  private val userSettingsDataStore: UserSettingsDataStore,
  private val dynatraceRepository: Analytics2,
) : MarketingPreferencesService {

  private val client = retrofit.create<ConsentClient>()

  override fun getMarketingPreferences(): Single<MarketingPreferences> {
    return client.getMarketingPreferences()
      .cacheSingle()
      .map {
        // If the response has no data or no id, the non-null assertion fails the Single with a
        // NullPointerException, and the error mapping below handles it.
        userSettingsDataStore.consentID = it.data?.id!!
        it
      }
      .map { it.mapToDomainMarketingPreferences() }
      .onErrorResumeNext { throwable: Throwable ->
        Single.error(throwable.mapException(dynatraceRepository))
      }
  }

  override fun setMarketingPreferencesOptOutAll(): Completable {
    return client.setMarketingPreferencesOptOut(
      RequestBody(
        type = CONSENT_API_OPT_OUT_TYPE,
        id = userSettingsDataStore.consentID,
        GarlaRenRequest(optOut = CONSENT_API_OPT_OUT_ALL_KEY),
      ),
    )
      .onErrorResumeNext {
        // The error is mapped first, and the helper then produces the Completable that this call
        // returns.
        getExceptionCompletableDelayOnNoNetwork(it.mapException(dynatraceRepository), dynatraceRepository)
      }
      .cacheCompletable()
  }

  override fun setMarketingPreferencesMivozoOnly(marketingPreferences: MarketingPreferences): Completable {
    return client.setMarketingPreferencesOnlySun(
      RequestBody(
        type = CONSENT_API_CONSENT_TYPE,
        id = userSettingsDataStore.consentID,
        marketingPreferences.mapToMarketingPreferencesRequest(),
      ),
    )
      .onErrorResumeNext {
        getExceptionCompletableDelayOnNoNetwork(it.mapException(dynatraceRepository), dynatraceRepository)
      }
      .cacheCompletable()
  }

  /**
   * Only latestVersion changes and acceptedVersion is kept. For example, a stored accepted "2" and
   * latest "2", called with "3", gives accepted "2" and latest "3".
   */
  override fun getTermsAndConditionsLatestVersion(latestVersion: String): TermsAndConditionsVersion {
    // Updates the stored version object in place before saving it back
    return userSettingsDataStore.acceptedTermsAndConditionsVersion.apply {
      this.latestVersion = latestVersion
    }.also { userSettingsDataStore.acceptedTermsAndConditionsVersion = it }
  }

  /**
   * Both fields go back to "0".
   */
  override fun resetTermsAndConditionsLatestVersion() {
    userSettingsDataStore.acceptedTermsAndConditionsVersion = TermsAndConditionsVersion(
      acceptedVersion = DEFAULT_TERMS_AND_CONDITIONS_VERSION,
      latestVersion = DEFAULT_TERMS_AND_CONDITIONS_VERSION,
    )
  }

  /**
   * Accepts the current latest version by writing a new object with that value in both fields. For
   * example, accepted "2" and latest "3" becomes "3" and "3".
   */
  override fun saveTermsAndConditionsLatestVersion() {
    userSettingsDataStore.acceptedTermsAndConditionsVersion.latestVersion.let {
      userSettingsDataStore.acceptedTermsAndConditionsVersion = TermsAndConditionsVersion(
        latestVersion = it,
        acceptedVersion = it,
      )
    }
  }

  /**
   * Each endpoint sends the JSON:API Accept header by default.
   */
  interface ConsentClient {
    @GET("marketplace/api/consent/v1/brand-consent")
    fun getMarketingPreferences(
      @Header(ACCEPT_KEY) accept: String = DEFAULT_ACCEPT,
    ): Single<ResponseBody<MarketingPreferencesResponse>>

    /**
     * Uses the same path as the read, but as a POST that sends the consent choices.
     */
    @POST("marketplace/api/consent/v1/brand-consent")
    fun setMarketingPreferencesOnlySun(
      @Body request: RequestBody<MarketingPreferencesRequest>,
      @Header(ACCEPT_KEY) accept: String = DEFAULT_ACCEPT,
    ): Completable

    @POST("marketplace/api/consent/v1/optout")
    fun setMarketingPreferencesOptOut(
      @Body request: RequestBody<GarlaRenRequest>,
      @Header(ACCEPT_KEY) accept: String = DEFAULT_ACCEPT,
    ): Completable
  }

  companion object {
    private const val CONSENT_API_OPT_OUT_ALL_KEY = "All"
    private const val CONSENT_API_OPT_OUT_TYPE = "optout"
    private const val CONSENT_API_CONSENT_TYPE = "consent"
    private const val DEFAULT_ACCEPT = "application/vnd.api+json"
    private const val ACCEPT_KEY = "Accept"
    /**
     * Public, unlike the other constants, and written to both version fields on reset.
     */
    const val DEFAULT_TERMS_AND_CONDITIONS_VERSION = "0"
  }
}
