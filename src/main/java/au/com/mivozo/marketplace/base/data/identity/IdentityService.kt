/*
 * Implements the identity repository by posting OAuth token requests through two Retrofit clients
 * and keeping the returned tokens in the identity, card and banking data stores. The
 * default-assurance client handles password, PIN, biometric, refresh, OTP and two-factor grants
 * with the full scope. The low-assurance client handles device login and refresh with a read-only
 * scope. A successful full login stores the token, marks the user LEVEL_1 and restarts an
 * inactivity timer that reports expiry through the shared SessionExpirySubject; clearSession and
 * hardLogout undo that state. Network requests start only when the returned Completable is
 * subscribed, but several methods log events or read and write stores as soon as they are called.
 */
package au.com.mivozo.marketplace.base.data.identity

import app.analytics.Analytics2
import android.util.Base64
import android.webkit.CookieManager
import au.com.mivozo.marketplace.base.data.banking.card.CardDataStore
import au.com.mivozo.marketplace.base.data.banking.braravio.store.BraraVioDataStore
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.SessionExpirySubject
import au.com.mivozo.marketplace.common.data.base.CacheManager
import au.com.mivozo.marketplace.common.data.base.base64Encode
import au.com.mivozo.marketplace.common.data.exception.mapper.getExceptionCompletableDelayOnNoNetwork
import au.com.mivozo.marketplace.common.data.exception.mapper.mapException
import au.com.mivozo.marketplace.common.data.exception.mapper.mapLowLevelAssuranceBadRequestException
import au.com.mivozo.marketplace.common.data.exception.mapper.mapResetPasswordUserDataError
import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore
import au.com.mivozo.marketplace.common.data.identity.IdentityRepository
import au.com.mivozo.marketplace.common.data.identity.enumeration.SessionExpiry
import au.com.mivozo.marketplace.common.data.identity.model.AuthenticationToken
import brand.Brand
import com.dynatrace.android.agent.Dynatrace
import app.datetime.CalendarUtils.nowMillis
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.error.ConnectionFailure
import app.error.LocaleFailure
import app.error.RequestFailure
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.time.Instant
import java.util.concurrent.TimeUnit
import app.lifecycle.applyIoMainSchedulersCompletable
import app.lifecycle.cacheSingle
import app.lifecycle.trackCompletableResult
import retrofit2.Retrofit
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import session.LoggedInStatus

/**
 * Each Retrofit instance builds one of the nested client interfaces. Every other dependency is a
 * store, trigger or analytics sink that the methods below read or write.
 */
class IdentityService(
    basicAuthRetrofit: Retrofit,
    basicLowLevelAssuranceBraraVioRetrofit: Retrofit,
    private val identityDataStore: IdentityDataStore,
    private val config: AppConfig,
    private val forceLogoutTrigger: SessionExpirySubject,
    private val cacheManager: CacheManager,
    private val jwtGeneratingService: JwtGeneratingService,
    private val cardDataStore: CardDataStore,
    private val braraVioDataStore: BraraVioDataStore,
    private val dynatraceRepository: Analytics2
) : IdentityRepository {

    /**
     * Form field names, grant types and scopes for the token endpoint. The client methods take
     * scope and grant_type defaults from these, so callers pass only the credential fields.
     */
    private companion object {
        const val HEADER_X_CLIENT_ID = "X-Client-Id"
        const val GRANT_TYPE_CREDENTIAL = "password"
        const val GRANT_TYPE_OTP = "otp_auth"
        const val GRANT_TYPE_REFRESH = "refresh_token"
        const val GRANT_TYPE_PIN = "pin_auth"
        const val GRANT_TYPE_DEVICE_AUTH = "device_auth"
        const val GRANT_TYPE_BIOMETRIC_AUTH = "bio_auth"
        const val PARAM_GRANT_TYPE = "grant_type"
        const val PARAM_USERNAME = "username"
        const val PARAM_PASSWORD = "password"
        const val PARAM_REFRESH_TOKEN = "refresh_token"
        const val PARAM_AUTHORIZATION_GRANT = "authorization_grant"
        const val PARAM_ASSERTION = "assertion"
        const val PARAM_TRANSACTION_AUTHENTICATION_TOKEN = "tat"
        const val PARAM_RSA_TOKEN = "rsa_token"
        const val PARAM_SCOPE = "scope"
        const val DEFAULT_ASSURANCE_LEVEL_AUTHENTICATION_SCOPE = "openid email pin profile phone resource.READ resource.WRITE preferences:read preferences:write"
        const val LOW_ASSURANCE_LEVEL_AUTHENTICATION_SCOPE = "resource.READ"
        const val JWT_CLAIM_PIN = "pin"
        const val JWT_CLAIM_DEVICE_TOKEN = "deviceToken"
        const val JWT_CLAIM_BIOMETRIC_TOKEN = "biometricToken"
        /**
         * Window in which a repeated low-assurance refresh is skipped; see
         * refreshLowLevelAssuranceToken.
         */
        const val THIRTY_SECONDS = 30L

        const val PARAM_TOKEN_TYPE = "token_type_hint"
        const val TOKEN_TYPE = "access_token"

        const val PARAM_ACCESS_TOKEN = "token"

        /**
         * Query keys built by getIdentityParameters; each key is added only when its value is not
         * blank.
         */
        const val URL_VARIABLE_SAID = "urlvar_said"
        const val URL_VARIABLE_OBFUSACTED_CUSTOMER_ID = "urlvar_ocid"
        const val URL_VARIABLE_MARKETING_CLOUD_ID = "urlvar_adobe_mc"

        const val PATH_BRAND = "brand"
        /**
         * Multiplied by config.inactivityTimeoutMinutes so the timeout can be compared with
         * millisecond timestamps.
         */
        const val MINUTE_IN_MILLISECONDS = 60_000
        const val EMPTY_STRING = ""
    }

    /**
     * Set when this service is constructed, so expiry is measured from construction until
     * resetSessionTimeout records an interaction.
     */
    private var lastUserInteractionTime: Long = nowMillis()
    /**
     * Holds at most one pending inactivity delay. resetSessionTimeout clears it before adding a
     * new one, and clearSession clears it so no expiry fires after the session is dropped.
     */
    private val inactivityTimerSubscription = CompositeDisposable()

    private val basicAuthClient: DefaultAssuranceLevelAuthenticationClient = basicAuthRetrofit.create(DefaultAssuranceLevelAuthenticationClient::class.java)
    private val basicLowLevelAssuranceBraraVioClient: LowAssuranceLevelAuthenticationClient = basicLowLevelAssuranceBraraVioRetrofit.create(LowAssuranceLevelAuthenticationClient::class.java)

    /**
     * Full-assurance calls. All of them except logout post to a token endpoint and differ only in
     * grant_type and the credential fields they send.
     */
    private interface DefaultAssuranceLevelAuthenticationClient {

        @FormUrlEncoded
        @POST("oauth/v2/{brand}/token")
        fun biometricLogin(
            @Path(PATH_BRAND) brand: String,
            @Field(PARAM_ASSERTION) assertion: String,
            @Field(PARAM_SCOPE) scope: String = DEFAULT_ASSURANCE_LEVEL_AUTHENTICATION_SCOPE,
            @Field(PARAM_GRANT_TYPE) grantType: String = GRANT_TYPE_BIOMETRIC_AUTH
        ): Single<AuthenticationToken>

        @FormUrlEncoded
        @POST("oauth/v2/{brand}/token")
        fun credentialLogin(
            @Path(PATH_BRAND) brand: String,
            @Field(PARAM_USERNAME) username: String,
            @Field(PARAM_PASSWORD) password: String,
            @Field(PARAM_SCOPE) scope: String = DEFAULT_ASSURANCE_LEVEL_AUTHENTICATION_SCOPE,
            @Field(PARAM_GRANT_TYPE) grantType: String = GRANT_TYPE_CREDENTIAL
        ): Single<AuthenticationToken>

        // Uses a fixed brand path instead of the {brand} variable, so the caller cannot choose the
        // brand. A null rsaToken is left out of the form body by Retrofit.
        @FormUrlEncoded
        @POST("oauth/v2/examplebrand/token")
        fun credentialLoginWithHardToken(
            @Field(PARAM_USERNAME) username: String,
            @Field(PARAM_PASSWORD) password: String,
            @Field(PARAM_RSA_TOKEN) rsaToken: String?,
            @Field(PARAM_SCOPE) scope: String = DEFAULT_ASSURANCE_LEVEL_AUTHENTICATION_SCOPE,
            @Field(PARAM_GRANT_TYPE) grantType: String = GRANT_TYPE_CREDENTIAL
        ): Single<AuthenticationToken>

        // Revokes a token; the type hint defaults to access_token.
        @FormUrlEncoded
        @POST("oauth/v2/revoke")
        fun logout(
            @Field(PARAM_ACCESS_TOKEN) accessToken: String,
            @Field(PARAM_TOKEN_TYPE) tokenTypeHint: String? = TOKEN_TYPE
        ): Completable

        @FormUrlEncoded
        @POST("oauth/v2/{brand}/token")
        fun pinLogin(
            @Path(PATH_BRAND) brand: String,
            @Field(PARAM_ASSERTION) assertion: String,
            @Field(PARAM_SCOPE) scope: String = DEFAULT_ASSURANCE_LEVEL_AUTHENTICATION_SCOPE,
            @Field(PARAM_GRANT_TYPE) grantType: String = GRANT_TYPE_PIN
        ): Single<AuthenticationToken>

        @FormUrlEncoded
        @POST("oauth/v2/{brand}/token")
        fun refreshAccessTokens(
            @Path(PATH_BRAND) brand: String,
            @Field(PARAM_REFRESH_TOKEN) refreshToken: String,
            @Field(PARAM_SCOPE) scope: String = DEFAULT_ASSURANCE_LEVEL_AUTHENTICATION_SCOPE,
            @Field(PARAM_GRANT_TYPE) grantType: String = GRANT_TYPE_REFRESH
        ): Single<AuthenticationToken>

        // OTP grant used for password reset. The verification code is sent in the password field,
        // and the earlier temporary token is sent as authorization_grant.
        @FormUrlEncoded
        @POST("oauth/v2/{brand}/token")
        fun validateCode(
            @Path(PATH_BRAND) brand: String,
            @Field(PARAM_PASSWORD) password: String,
            @Field(PARAM_AUTHORIZATION_GRANT) authorizationGrant: String,
            @Field(PARAM_GRANT_TYPE) grantType: String = GRANT_TYPE_OTP
        ): Single<AuthenticationToken>

        // Same OTP grant, with the transaction authentication token added; authorization_grant may
        // be null here.
        @FormUrlEncoded
        @POST("oauth/v2/{brand}/token")
        fun validateTwoFactorAuthentication(
            @Path(PATH_BRAND) brand: String,
            @Field(PARAM_PASSWORD) password: String,
            @Field(PARAM_TRANSACTION_AUTHENTICATION_TOKEN) tat: String,
            @Field(PARAM_AUTHORIZATION_GRANT) authorizationGrant: String?,
            @Field(PARAM_GRANT_TYPE) grantType: String = GRANT_TYPE_OTP
        ): Single<AuthenticationToken>
    }

    /**
     * Read-only-scope calls. The refresh call also sends an optional X-Client-Id header, which
     * Retrofit omits when clientId is null.
     */
    private interface LowAssuranceLevelAuthenticationClient {
        @FormUrlEncoded
        @POST("oauth/v2/{brand}/token")
        fun deviceLogin(
            @Path(PATH_BRAND) brand: String,
            @Field(PARAM_ASSERTION) assertion: String,
            @Field(PARAM_SCOPE) scope: String = LOW_ASSURANCE_LEVEL_AUTHENTICATION_SCOPE,
            @Field(PARAM_GRANT_TYPE) grantType: String = GRANT_TYPE_DEVICE_AUTH
        ): Single<AuthenticationToken>

        @FormUrlEncoded
        @POST("oauth/v2/{brand}/token")
        fun refreshAccessToken(
            @Path(PATH_BRAND) brand: String,
            @Field(PARAM_REFRESH_TOKEN) refreshToken: String,
            @Field(PARAM_SCOPE) scope: String = LOW_ASSURANCE_LEVEL_AUTHENTICATION_SCOPE,
            @Field(PARAM_GRANT_TYPE) grantType: String = GRANT_TYPE_REFRESH,
            @Header(HEADER_X_CLIENT_ID)clientId : String?
        ): Single<AuthenticationToken>
    }

    override fun cleanUpDeviceId() {
        identityDataStore.resetMivozoAnonymousId()
    }

    override fun clearLowLevelAssuranceToken() {
        identityDataStore.lowAssuranceAuthenticationToken = null
    }

    /**
     * Keeps the result only as the temporary token and does not change the logged-in state. The
     * start event is logged when this is called, before any subscription.
     */
    override fun bankingLogin(userName: String, password: String, rsaToken: String?): Completable {
        dynatraceRepository.logEvent("Banking with Token Login Event Started")
        return basicAuthClient.credentialLoginWithHardToken(
            username = userName,
            password = password,
            rsaToken = rsaToken,
        ).cacheSingle()
            .flatMapCompletable {
                identityDataStore.temporaryAuthenticationToken = it
                return@flatMapCompletable Completable.complete()
            }.trackCompletableResult(dynatraceRepository,"Banking with Token Login") {
                Completable.error(mapException(it, dynatraceRepository))
            }
    }

    /**
     * Requires a stored biometric token ID. The !! runs while the request is built, so a missing
     * ID throws from this call itself rather than through the returned Completable.
     */
    override fun biometricLogin(): Completable {
        dynatraceRepository.logEvent("Biometrics: Login Event Started")
        return basicAuthClient.biometricLogin(
            brand = config.authClientName,
            assertion = jwtGeneratingService.generateJwtForClaim(
                claimName = JWT_CLAIM_BIOMETRIC_TOKEN,
                claimValue = identityDataStore.biometricTokenID!!
            )
        ).toAccessTokenCompletable().trackCompletableResult(dynatraceRepository, "Biometrics: Login") {
            Completable.error(mapException(it, dynatraceRepository))
        }
    }

    /**
     * Uses the lowercased toString of the brand as the path segment. Unlike login, it keeps the
     * token only as the temporary token and logs no analytics event.
     */
    override fun checkBrandCredentials(userName: String, password: String, brand: Brand): Completable =
        basicAuthClient.credentialLogin(
            brand = brand.toString().lowercase(),
            username = userName,
            password = password,
        )
            .cacheSingle()
            .flatMapCompletable {
                identityDataStore.temporaryAuthenticationToken = it
                Completable.complete()
            }
            .onErrorResumeNext {
                Completable.error(mapException(it, dynatraceRepository))
            }

    override fun clearSession() {
        identityDataStore.authenticationToken = null
        identityDataStore.temporaryAuthenticationToken = null
        identityDataStore.setSteppedUpToken(null)
        identityDataStore.authenticationContextRef = null
        identityDataStore.transactionAuthenticationToken = null
        identityDataStore.isSessionActive = false
        cardDataStore.pinRequestProcessIdentifier = null
        cardDataStore.cardPinResetEncryptionKey = null
        cardDataStore.randomCardPinBlockSuffix = null
        inactivityTimerSubscription.clear()
        cacheManager.clearAll()

        // Clear all web view cookies
        CookieManager.getInstance().removeAllCookies(null)
        // Runs after the cookie removal, so whatever Dynatrace restores here is not removed by the
        // call above.
        Dynatrace.restoreCookies()
    }

    /**
     * Uses the low-assurance client and stores its token apart from the main one, so it neither
     * sets LEVEL_1 nor starts the inactivity timer.
     */
    override fun deviceLogin(): Completable {
        dynatraceRepository.logEvent("Device Login Event Started")
        return basicLowLevelAssuranceBraraVioClient.deviceLogin(
            brand = config.authClientName,
            assertion = jwtGeneratingService.generateJwtForClaim(
                claimName = JWT_CLAIM_DEVICE_TOKEN,
                claimValue = EMPTY_STRING
            )
        )
            .toLowLevelAssuranceAccessTokenCompletable()
            .trackCompletableResult(dynatraceRepository,"Device Login") {
                Completable.error(mapException(it, dynatraceRepository))
            }
    }

    override fun getAppInstanceId(): String = identityDataStore.getMivozoAnonymousId()

    override fun getBrandRegistrationForgotPasswordUrl(brand: Brand): String? =
        identityDataStore.getBrandRegistrationForgotPasswordUrl(brand)

    override fun getEmailVerificationToken(): String? = identityDataStore.emailVerificationToken

    /**
     * Encodes URL-safe Base64 without padding, so the key contains no '+', '/' or '=' characters.
     */
    override fun getEncodedPublicKey(): String? =
        identityDataStore.publicDeviceSigningKey?.let { base64Encode(it, Base64.URL_SAFE or Base64.NO_PADDING) }

    override fun getForceLogoutObservable(): Observable<SessionExpiry> =
        forceLogoutTrigger.observeSessionExpiry()

    override fun getIdentityParameters(): Map<String, String> {
        return mutableMapOf<String, String>().apply {
            identityDataStore.getMivozoAnonymousId().also {
                if (it.isNotBlank()) {
                    put(URL_VARIABLE_SAID, it)
                }
            }

            identityDataStore.obfuscatedCustomerId.also {
                // Uses isNullOrBlank because this id can be null (hardLogout sets it to null),
                // while the other two are read as non-null strings.
                if (!it.isNullOrBlank()) {
                    put(URL_VARIABLE_OBFUSACTED_CUSTOMER_ID, it)
                }
            }

            identityDataStore.marketingCloudId.also {
                if (it.isNotBlank()) {
                    put(URL_VARIABLE_MARKETING_CLOUD_ID, it)
                }
            }
        }
    }

    override fun getLoggedInStatus(): LoggedInStatus =
        identityDataStore.loggedInStatus

    override fun hardLogout() {
        clearSession()
        identityDataStore.loggedInStatus = LoggedInStatus.LOGGED_OUT
        identityDataStore.obfuscatedCustomerId = null
    }

    /**
     * True only while the store flag is set and the status is LEVEL_1. A flagged session at any
     * other status counts as inactive.
     */
    override fun isSessionActive(): Boolean =
        identityDataStore.isSessionActive && getLoggedInStatus() == LoggedInStatus.LEVEL_1

    /**
     * Checks the flag first, so a session that is not flagged active is never reported as expired,
     * however old the last interaction is.
     */
    override fun isUserSessionExpired(): Boolean =
        identityDataStore.isSessionActive && isLastUserInteractionExpired()

    override fun login(userName: String, password: String): Completable {
        dynatraceRepository.logEvent("Login Event Started")
        return basicAuthClient.credentialLogin(
            brand = config.authClientName,
            username = userName,
            password = password
        )
            .toAccessTokenCompletable()
            .trackCompletableResult(dynatraceRepository,"Login") {
                Completable.error(mapException(it, dynatraceRepository))
            }
    }

    /**
     * Wraps the PIN in an assertion from jwtGeneratingService. Failures are mapped by
     * mapPinLoginException instead of mapException.
     */
    override fun pinLogin(pin: String): Completable {
        dynatraceRepository.logEvent("PIN Login Event Started")
        return basicAuthClient.pinLogin(
            brand = config.authClientName,
            assertion = jwtGeneratingService.generateJwtForClaim(JWT_CLAIM_PIN, pin)
        )
            .toAccessTokenCompletable()
            .trackCompletableResult(dynatraceRepository,"PIN Login") {
                Completable.error(mapPinLoginException(it, dynatraceRepository))
            }
    }

    /**
     * Completes without a request when no refresh token is stored, or when the last attempt is
     * under 30 seconds old. For example, with a last attempt at 10,000 ms, a call at 35,000 ms
     * returns early because 40,000 is still ahead; a call at 40,001 ms proceeds.
     */
    override fun refreshLowLevelAssuranceToken(clientId: String?): Completable {
        return braraVioDataStore.braraVioRefreshToken?.let { refreshToken ->
                braraVioDataStore.braraVioRefreshTokenLastRefreshAttemptTime?.let {
                    // Because let is inline, this return exits refreshLowLevelAssuranceToken
                    // itself, not just the lambda.
                    if (!Instant.now().isAfter(Instant.ofEpochMilli(it.toLong()).plusSeconds(THIRTY_SECONDS))) {
                        return Completable.complete()
                    }
                }
                // Written when the method is called, before subscription, so a second call within
                // the window is skipped even if the first Completable has not run yet.
                braraVioDataStore.braraVioRefreshTokenLastRefreshAttemptTime = nowMillis().toString()

                basicLowLevelAssuranceBraraVioClient.refreshAccessToken(
                    brand = config.authClientName,
                    refreshToken = refreshToken,
                    clientId = clientId
                )
                    .toLowLevelAssuranceAccessTokenCompletable()
                    .onErrorResumeNext {
                        // Clearing the attempt time on any error lets the next call retry at once
                        // instead of waiting out the window.
                        braraVioDataStore.braraVioRefreshTokenLastRefreshAttemptTime = null
                        mapLowLevelAssuranceBadRequestException(it, dynatraceRepository).let {
                            // Only a RequestFailure from the mapper discards the low-assurance
                            // token and the stored refresh data; other failures keep them for a
                            // later retry.
                            if (it is RequestFailure) {
                                clearLowLevelAssuranceToken()
                                braraVioDataStore.clearBraraVioRefreshToken()
                                braraVioDataStore.clearBraraVioRefreshTokenLastRefreshTime()
                            }
                            Completable.error(it)
                        }
                    }
            } ?: Completable.complete()
    }

    /**
     * Without a stored session token, fails with LocaleFailure and sends no request. On success,
     * toAccessTokenCompletable stores the new token and sets LEVEL_1 again.
     */
    override fun refreshToken(): Completable =
        identityDataStore.getSessionToken()?.let { sessionToken ->
            basicAuthClient.refreshAccessTokens(
                brand = config.authClientName,
                refreshToken = sessionToken.refreshToken
            )
                .toAccessTokenCompletable()
                .onErrorResumeNext { throwable ->
                    onRefreshTokenError(throwable)
                }
        } ?: Completable.error(LocaleFailure())

    /**
     * If the session has already expired, emits INACTIVITY_TIMEOUT and keeps the old interaction
     * time; otherwise moves the time to now. In both cases the timer is restarted below.
     */
    override fun resetSessionTimeout() {
        if (isUserSessionExpired()) {
            forceLogoutTrigger.emitSessionExpiry(SessionExpiry.INACTIVITY_TIMEOUT)
        } else {
            lastUserInteractionTime = nowMillis()
        }

        inactivityTimerSubscription.clear()
        // The delay fires once per restart, after the configured minutes, on RxJava's default
        // computation scheduler. It emits expiry only if the session is still flagged active at
        // that moment.
        inactivityTimerSubscription.add(
            Completable
                .complete()
                .delay(
                    config.inactivityTimeoutMinutes,
                    TimeUnit.MINUTES
                ).subscribe {
                    if (identityDataStore.isSessionActive) {
                        forceLogoutTrigger.emitSessionExpiry(SessionExpiry.INACTIVITY_TIMEOUT)
                    }
                }
        )
    }

    /**
     * Revokes the temporary token and turns any error into completion, so the caller never
     * receives a failure from this call.
     */
    override fun revokeBrandToken(): Completable =
        basicAuthClient.logout(accessToken = identityDataStore.temporaryAuthenticationToken?.accessToken ?: "")
            .applyIoMainSchedulersCompletable()
            .onErrorResumeNext {
                return@onErrorResumeNext Completable.complete()
            }

    override fun sessionSecurityError() {
        forceLogoutTrigger.emitSessionExpiry(SessionExpiry.SECURITY_ERROR)
    }

    override fun setEmailVerificationToken(emailVerificationToken: String?) {
        identityDataStore.emailVerificationToken = emailVerificationToken
    }

    /**
     * Sets the same state as setLoggedInStateOnComplete, but does it immediately instead of after
     * a token request.
     */
    override fun setUserLoggedInStatus() {
        resetSessionTimeout()
        identityDataStore.loggedInStatus = LoggedInStatus.LEVEL_1
        identityDataStore.isSessionActive = true
    }

    /**
     * Clears the local session when called, before the revoke request is subscribed, and ignores
     * revoke errors. If no token or access token is stored, it just completes and clears nothing.
     */
    override fun softLogout(): Completable =
        identityDataStore.authenticationToken?.let { authenticationToken ->
            authenticationToken.accessToken?.let { accessToken ->
                clearSession()
                basicAuthClient.logout(accessToken).onErrorResumeNext {
                    Completable.complete()
                }
            }
        } ?: Completable.complete()

    /**
     * A successful response replaces the temporary token. Errors are first mapped by
     * mapResetPasswordUserDataError, and getExceptionCompletableDelayOnNoNetwork then builds the
     * returned Completable.
     */
    override fun validateForgotPasswordCode(verificationCode: String): Completable =
        basicAuthClient.validateCode(
            brand = config.authClientName,
            password = verificationCode,
            authorizationGrant = identityDataStore.temporaryAuthenticationToken?.accessToken ?: "",
        )
            .cacheSingle()
            .flatMapCompletable {
                identityDataStore.temporaryAuthenticationToken = it
                Completable.complete()
            }
            .onErrorResumeNext {
                getExceptionCompletableDelayOnNoNetwork(mapResetPasswordUserDataError(it, dynatraceRepository), dynatraceRepository)
            }

    /**
     * Fails with LocaleFailure only when there is no session token. A missing transaction token
     * still lets the request go out, and the response is kept as the stepped-up token.
     */
    override fun validateRsaTokenAuthentication(password: String): Completable =
        identityDataStore.getSessionToken()?.let { sessionToken ->
            basicAuthClient
                .validateTwoFactorAuthentication(
                    brand = config.authClientName,
                    password = password,
                    tat = identityDataStore.transactionAuthenticationToken ?: "",
                    authorizationGrant = sessionToken.accessToken,
                )
                .cacheSingle()
                .flatMapCompletable {
                    identityDataStore.setSteppedUpToken(it)
                    Completable.complete()
                }
                .onErrorResumeNext {
                    Completable.error(mapException(it, dynatraceRepository))
                }
        } ?: Completable.error(LocaleFailure())

    /**
     * Needs both a session token and a transaction token, or it fails with LocaleFailure without
     * sending a request. The response replaces the temporary token.
     */
    override fun validateTwoFactorAuthentication(password: String): Completable =
        identityDataStore.getSessionToken()?.let { sessionToken ->
            identityDataStore.transactionAuthenticationToken?.let { transactionAuthenticationToken ->
                basicAuthClient
                    .validateTwoFactorAuthentication(
                        brand = config.authClientName,
                        password = password,
                        tat = transactionAuthenticationToken,
                        authorizationGrant = sessionToken.accessToken,
                    )
                    .cacheSingle()
                    .flatMapCompletable {
                        identityDataStore.temporaryAuthenticationToken = it
                        Completable.complete()
                    }
                    .onErrorResumeNext {
                        Completable.error(mapException(it, dynatraceRepository))
                    }
            }
        } ?: Completable.error(LocaleFailure())

    /**
     * For example, with a 5-minute timeout the window is 300,000 ms. A last interaction at
     * 1,000,000 is expired at 1,300,001, since 1,000,000 < 1,000,001, but not at 1,300,000.
     */
    private fun isLastUserInteractionExpired(): Boolean =
        lastUserInteractionTime < nowMillis() - config.inactivityTimeoutMinutes * MINUTE_IN_MILLISECONDS

    /**
     * Only a ConnectionFailure makes this emit REFRESH_TOKEN_ERROR. The mapped failure is returned
     * as the error in every case.
     */
    private fun onRefreshTokenError(throwable: Throwable): Completable {
        val appFailure = mapException(throwable, dynatraceRepository)

        if (appFailure is ConnectionFailure) {
            forceLogoutTrigger.emitSessionExpiry(SessionExpiry.REFRESH_TOKEN_ERROR)
        }

        return Completable.error(appFailure)
    }

    /**
     * Runs only after the upstream completes, which means after the token has been stored.
     * resetSessionTimeout runs before the flags are set, so its check sees the session state from
     * before this login.
     */
    private fun Completable.setLoggedInStateOnComplete() =
        doOnComplete {
            resetSessionTimeout()
            identityDataStore.loggedInStatus = LoggedInStatus.LEVEL_1
            identityDataStore.isSessionActive = true
        }

    /**
     * Used by login, pinLogin, biometricLogin and refreshToken. It stores the response as the main
     * authentication token and then marks the session LEVEL_1.
     */
    private fun Single<AuthenticationToken>.toAccessTokenCompletable() =
        cacheSingle()
            .flatMapCompletable {
                identityDataStore.authenticationToken = it
                Completable.complete()
            }
            .setLoggedInStateOnComplete()

    /**
     * Stores the low-assurance token, its refresh token and the success time, but leaves
     * loggedInStatus and the inactivity timer unchanged.
     */
    private fun Single<AuthenticationToken>.toLowLevelAssuranceAccessTokenCompletable() =
        cacheSingle()
            .flatMapCompletable {
                identityDataStore.lowAssuranceAuthenticationToken = it
                braraVioDataStore.storeBraraVioRefreshToken(it.refreshToken)
                // Saved as a string of epoch milliseconds, the same format in which the attempt
                // time is written and parsed.
                braraVioDataStore.braraVioRefreshTokenLastRefreshSuccessfulTime = nowMillis().toString()
                Completable.complete()
            }
}
