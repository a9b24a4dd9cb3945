/*
 * Builds the HTTP stack as layered OkHttp clients and two Retrofit instances. A base client adds
 * timeouts, removes the cache and adds common headers. Two clients are derived from it: the
 * @ApiQualifier client adds only server-error handling, and the @AuthorizedQualifier client also
 * adds auth headers and server-time handling. The API Retrofit sets the server URL and a JSON
 * converter, and the authorized Retrofit copies it with the authorized client swapped in. An
 * unqualified OkHttpClient resolves to the authorized client.
 */
package com.talvario.mobilesdk.core.internal.di.module

import com.talvario.mobilesdk.core.api.CmtCoreConfiguration
import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager
import com.talvario.mobilesdk.core.internal.ApiQualifier
import com.talvario.mobilesdk.core.internal.AuthorizedQualifier
import com.talvario.mobilesdk.core.internal.BaseHttpClientQualifier
import com.talvario.mobilesdk.core.internal.CustomVersionProvider
import com.talvario.mobilesdk.core.internal.LocaleInfo
import com.talvario.mobilesdk.core.internal.ServerTimeInterceptor
import com.talvario.mobilesdk.core.internal.ServerTimeSource
import com.talvario.mobilesdk.core.internal.SessionRepository
import com.talvario.mobilesdk.core.internal.TickCounter
import com.talvario.mobilesdk.core.internal.TickProvider
import com.talvario.mobilesdk.core.internal.appendTrailingChar
import com.talvario.mobilesdk.core.internal.network.common.interceptor.AuthHeadersInterceptor
import com.talvario.mobilesdk.core.internal.network.common.interceptor.CommonHeadersInterceptor
import com.talvario.mobilesdk.core.internal.network.common.interceptor.ServerErrorInterceptor
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit

@Module
internal object NetworkModule {

    /**
     * The repository is fetched through Provider.get() only when the interceptor asks for it, not
     * when the interceptor is built.
     */
    @Provides
    fun provideAuthHeadersInterceptor(sessionManager: Provider<SessionRepository>): AuthHeadersInterceptor =
        AuthHeadersInterceptor(sessionManager)

    @Provides
    fun provideCommonHeadersInterceptor(
        configuration: CmtCoreConfiguration,
        appInfoManager: AppInfoManager,
        customVersion: CustomVersionProvider,
        localeInfo: LocaleInfo,
    ): CommonHeadersInterceptor {
        return CommonHeadersInterceptor(configuration, appInfoManager, customVersion, localeInfo)
    }

    @Provides
    @ApiQualifier
    fun provideRetrofit(
        configuration: CmtCoreConfiguration,
        @ApiQualifier client: OkHttpClient,
        json: Json,
    ): Retrofit {
        // Retrofit's builder throws if the base URL path does not end in '/', so the configured
        // URL goes through appendTrailingChar('/') first.
        val baseUrl = configuration.serverUrl.appendTrailingChar('/')
        val contentType = "application/json".toMediaType()

        return Retrofit.Builder()
            .client(client)
            .baseUrl(baseUrl)
            .addConverterFactory(json.asConverterFactory(contentType))
            .build()
    }

    @Provides
    @AuthorizedQualifier
    fun provideRetrofitWithClient(
        @AuthorizedQualifier client: OkHttpClient,
        @ApiQualifier retrofit: Retrofit,
    ): Retrofit {
        // newBuilder keeps the base URL and converter factory, so both Retrofits send the same
        // JSON format to the same server.
        return retrofit.newBuilder().client(client).build()
    }

    @Provides
    fun provideJson(): Json {
        return Json {
            // Response fields the models lack are skipped instead of failing the whole decode.
            ignoreUnknownKeys = true
            // Accepts non-strict JSON such as unquoted keys or string values.
            isLenient = true
        }
    }

    @Provides
    @BaseHttpClientQualifier
    fun provideBaseHttpClient(
        configuration: CmtCoreConfiguration,
        commonHeadersInterceptor: CommonHeadersInterceptor,
    ): OkHttpClient {
        // A host-supplied client passes its own interceptors and settings to every derived client.
        // The timeouts, retry flag and disabled cache below then override them.
        val baseClient = configuration.baseHttpClient ?: OkHttpClient.Builder().build()
        return baseClient.newBuilder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .cache(null)
            .addInterceptor(commonHeadersInterceptor)
            .build()
    }

    /**
     * Unqualified OkHttpClient injections get the authorized client.
     */
    @Provides
    fun provideHttpClient(@AuthorizedQualifier client: OkHttpClient): OkHttpClient = client

    @Provides
    @AuthorizedQualifier
    fun provideAuthorizedHttpClient(
        @BaseHttpClientQualifier baseHttpClient: OkHttpClient,
        authHeadersInterceptor: AuthHeadersInterceptor,
        serverErrorInterceptor: ServerErrorInterceptor,
        serverTimeInterceptor: ServerTimeInterceptor,
    ): OkHttpClient {
        // Interceptors see a request in the order they were added: common headers from the base
        // client, then auth headers, server error, server time. They see the response in reverse
        // order.
        return baseHttpClient.newBuilder()
            .addInterceptor(authHeadersInterceptor)
            .addInterceptor(serverErrorInterceptor)
            .addInterceptor(serverTimeInterceptor)
            .build()
    }

    @Provides
    @ApiQualifier
    fun provideErrorHandlingHttpClient(
        @BaseHttpClientQualifier baseHttpClient: OkHttpClient,
        serverErrorInterceptor: ServerErrorInterceptor,
    ): OkHttpClient {
        // This client adds no auth headers or server-time handling. Requests carry only the common
        // headers and pass through error handling.
        return baseHttpClient.newBuilder()
            .addInterceptor(serverErrorInterceptor)
            .build()
    }

    /**
     * TickCounter serves both ServerTimeSource here and TickProvider below.
     */
    @Provides
    fun bindServerTime(impl: TickCounter): ServerTimeSource {
        return impl
    }

    @Provides
    fun bindSessionManager(impl: TickCounter): TickProvider {
        return impl
    }
}
