package app.network2

import app.analytics.Analytics2
import app.auth.interceptor.AccessTokenInterceptor
import app.datetime.BuildVariant
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.FraudReportingComponent
import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore
import au.com.mivozo.marketplace.common.data.identity.IdentityRepository
import au.com.mivozo.marketplace.common.data.identity.model.AuthenticationToken
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.serialization.json.Json
import okhttp3.CertificatePinner
import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Builds the OkHttp interceptors and clients and the Retrofit builders that the network2 providers
 * hand to the rest of the app. Every call builds a new object; nothing is cached here.
 */
class HttpClientProvider {

    /** Logs each request and response in full, except in release builds. */
    fun createLogInterceptor(): Interceptor = HttpLoggingInterceptor().apply {
        level = if (BuildVariant.isReleaseBuild()) HttpLoggingInterceptor.Level.NONE else HttpLoggingInterceptor.Level.BODY
    }

    /** One pin per public key hash, for each configured host pattern. */
    fun buildCertificatePinner(appConfig: AppConfig): CertificatePinner {
        val builder = CertificatePinner.Builder()
        appConfig.getSslPinningUrlPatternsToPublicKeyHashValues().forEach { (pattern, hashes) ->
            builder.add(pattern, *hashes.toTypedArray())
        }
        return builder.build()
    }

    /** Client credentials of the auth server, sent as basic authorisation. */
    fun authInterceptor(appConfig: AppConfig): Interceptor =
        basicAuthInterceptor { Credentials.basic(appConfig.getAuthClientId(), appConfig.getAuthSecret()) }

    /** The low assurance pair, kept apart from the auth pair. */
    fun lowAssuranceAuthInterceptor(appConfig: AppConfig): Interceptor =
        basicAuthInterceptor { Credentials.basic(appConfig.getLowAssuranceAuthClientId(), appConfig.getLowAssuranceAuthSecret()) }

    /** The API gateway's own client id and secret, sent as headers on every request. */
    fun gatewayInterceptor(appConfig: AppConfig): Interceptor = Interceptor { chain ->
        chain.proceed(
            chain.request().newBuilder()
                .header(HEADER_CLIENT_ID, appConfig.getGatewayClientId())
                .header(HEADER_CLIENT_SECRET, appConfig.getGatewaySecret())
                .build()
        )
    }

    /** Bearer of the low assurance token, when one is held. */
    fun lowAssuranceTokenInterceptor(identityDataStore: IdentityDataStore): Interceptor =
        bearerInterceptor { identityDataStore.lowAssuranceAuthenticationToken }

    /** Bearer of the temporary token, when one is held. */
    fun temporaryTokenInterceptor(identityDataStore: IdentityDataStore): Interceptor =
        bearerInterceptor { identityDataStore.temporaryAuthenticationToken }

    /** Adds the encrypted channel information and client id headers. */
    fun fraudHeadersInterceptor(fraudReportingComponent: FraudReportingComponent): Interceptor = Interceptor { chain ->
        chain.proceed(
            chain.request().newBuilder()
                .header(HEADER_CHANNEL_INFO, fraudReportingComponent.encryptChannelInfo())
                .header(HEADER_X_CLIENT_ID, fraudReportingComponent.buildClientIdHeader())
                .build()
        )
    }

    /** Adds only the encrypted channel information header. */
    fun fraudHeadersOnlyInterceptor(fraudReportingComponent: FraudReportingComponent): Interceptor = Interceptor { chain ->
        chain.proceed(
            chain.request().newBuilder()
                .header(HEADER_CHANNEL_INFO, fraudReportingComponent.encryptChannelInfo())
                .build()
        )
    }

    /**
     * Sends the session token as a bearer; without one (an IPR log-in), AccessTokenInterceptor sends
     * the IPR user's. On a 401 it refreshes the token once through the identity
     * repository and retries with the new one; a failed refresh is logged and the 401 is returned.
     */
    fun createAuthenticator(
        identityDataStore: IdentityDataStore,
        identityRepository: IdentityRepository,
        analytics: Analytics2,
        appConfig: AppConfig,
    ): Interceptor = Interceptor { chain ->
        val request = chain.request()
        val response = identityDataStore.authenticationToken?.let { chain.proceed(request.withBearer(it)) }
            ?: AccessTokenInterceptor().intercept(chain)
        if (response.code != HTTP_UNAUTHORIZED) {
            return@Interceptor response
        }
        val refreshed = runCatching { identityRepository.refreshToken().blockingAwait() }
            .onFailure {
                analytics.logException(
                    eventLabel = "Token refresh failed for ${request.url.encodedPath} - " + it.message,
                    throwable = it,
                )
            }
            .isSuccess
        if (!refreshed) {
            return@Interceptor response
        }
        response.close()
        chain.proceed(request.withBearer(identityDataStore.authenticationToken))
    }

    fun createMainClient(
        loggingInterceptor: Interceptor,
        authInterceptor: Interceptor,
        headerInterceptor: Interceptor,
        certificatePinner: CertificatePinner,
        appConfig: AppConfig,
    ): OkHttpClient = buildClient(loggingInterceptor, authInterceptor, headerInterceptor, certificatePinner, appConfig)

    fun createPrimaryClient(
        loggingInterceptor: Interceptor,
        authInterceptor: Interceptor,
        headerInterceptor: Interceptor,
        certificatePinner: CertificatePinner,
        appConfig: AppConfig,
    ): OkHttpClient = buildClient(loggingInterceptor, authInterceptor, headerInterceptor, certificatePinner, appConfig)

    fun createAuxClient(
        loggingInterceptor: Interceptor,
        authInterceptor: Interceptor,
        headerInterceptor: Interceptor,
        certificatePinner: CertificatePinner,
        appConfig: AppConfig,
    ): OkHttpClient = buildClient(loggingInterceptor, authInterceptor, headerInterceptor, certificatePinner, appConfig)

    fun createLowAssuranceClient(
        loggingInterceptor: Interceptor,
        authInterceptor: Interceptor,
        headerInterceptor: Interceptor,
        certificatePinner: CertificatePinner,
        appConfig: AppConfig,
    ): OkHttpClient = buildClient(loggingInterceptor, authInterceptor, headerInterceptor, certificatePinner, appConfig)

    fun createStepUpClient(
        loggingInterceptor: Interceptor,
        authInterceptor: Interceptor,
        headerInterceptor: Interceptor,
        certificatePinner: CertificatePinner,
        appConfig: AppConfig,
    ): OkHttpClient = buildClient(loggingInterceptor, authInterceptor, headerInterceptor, certificatePinner, appConfig)

    /** Retries a request on a failed connection; the other clients don't. */
    fun createRetryClient(
        loggingInterceptor: Interceptor,
        authInterceptor: Interceptor,
        headerInterceptor: Interceptor,
        certificatePinner: CertificatePinner,
        appConfig: AppConfig,
    ): OkHttpClient = buildClient(loggingInterceptor, authInterceptor, headerInterceptor, certificatePinner, appConfig, retry = true)

    /** Always pins, whatever the secure connection flag says. */
    fun createSecureClient(
        loggingInterceptor: Interceptor,
        authInterceptor: Interceptor,
        headerInterceptor: Interceptor,
        certificatePinner: CertificatePinner,
        appConfig: AppConfig,
    ): OkHttpClient = buildClient(loggingInterceptor, authInterceptor, headerInterceptor, certificatePinner, appConfig, alwaysPin = true)

    fun createNoAuthClient(
        loggingInterceptor: Interceptor,
        headerInterceptor: Interceptor,
        certificatePinner: CertificatePinner,
        appConfig: AppConfig,
    ): OkHttpClient = buildClient(loggingInterceptor, null, headerInterceptor, certificatePinner, appConfig)

    /** Gson converter; base URL and client are set by RetrofitFactory. */
    fun newRetrofitBuilder(): Retrofit.Builder =
        Retrofit.Builder().addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())

    /** kotlinx.serialization converter made with the given Json. */
    fun newJsonRetrofitBuilder(json: Json): Retrofit.Builder =
        Retrofit.Builder().addConverterFactory(json.asConverterFactory(JSON_MEDIA_TYPE.toMediaType()))
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())

    /**
     * Header, then auth, then logging, so the log shows the request as sent. The pinner is applied
     * when the secure connection flag is on (or always, for the secure client).
     */
    private fun buildClient(
        loggingInterceptor: Interceptor,
        authInterceptor: Interceptor?,
        headerInterceptor: Interceptor,
        certificatePinner: CertificatePinner,
        appConfig: AppConfig,
        retry: Boolean = false,
        alwaysPin: Boolean = false,
    ): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .retryOnConnectionFailure(retry)
            .addInterceptor(headerInterceptor)
        authInterceptor?.let { builder.addInterceptor(it) }
        builder.addInterceptor(loggingInterceptor)
        if (alwaysPin || appConfig.getSecureConnectionFlag()) {
            builder.certificatePinner(certificatePinner)
        }
        return builder.build()
    }

    /** A request that already carries an Authorization header keeps it. */
    private fun basicAuthInterceptor(credentials: () -> String): Interceptor = Interceptor { chain ->
        val request = chain.request()
        if (request.header(HEADER_AUTHORIZATION) != null) {
            chain.proceed(request)
        } else {
            chain.proceed(request.newBuilder().header(HEADER_AUTHORIZATION, credentials()).build())
        }
    }

    private fun bearerInterceptor(token: () -> AuthenticationToken?): Interceptor = Interceptor { chain ->
        chain.proceed(chain.request().withBearer(token()))
    }

    private fun Request.withBearer(token: AuthenticationToken?): Request =
        if (token == null) this else newBuilder().header(HEADER_AUTHORIZATION, "Bearer ${token.accessToken}").build()

    private companion object {
        const val JSON_MEDIA_TYPE = "application/json"
        const val HEADER_AUTHORIZATION = "Authorization"
        const val HEADER_CLIENT_ID = "client_id"
        const val HEADER_CLIENT_SECRET = "client_secret"
        const val HEADER_CHANNEL_INFO = "x-channel-info"
        const val HEADER_X_CLIENT_ID = "x-client-id"
        const val HTTP_UNAUTHORIZED = 401
        const val TIMEOUT_SECONDS = 30L
    }
}
