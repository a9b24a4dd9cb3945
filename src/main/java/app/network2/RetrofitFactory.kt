/*
 * Builds Retrofit instances from a Retrofit.Builder and OkHttpClient that the caller supplies.
 * Each method uses one of three base URLs from AppConfig: the auth base URL passed through
 * appendHostSuffix with the version URL prefix, the experience API base URL, or the targeted
 * offers base URL. Each method sets the client and the base URL, then builds, and the class keeps
 * no state of its own. Retrofit.Builder setters change the builder itself, so a builder shared
 * between calls keeps the last client and URL set on it. Parameter order differs between methods,
 * so check it at each call site.
 */
package app.network2

import app.datetime.appendHostSuffix
import au.com.mivozo.marketplace.common.application.AppConfig
import retrofit2.Retrofit

class RetrofitFactory {

    /**
     * Retrofit rejects a base URL whose path does not end in a slash, so if the string from
     * appendHostSuffix lacks one, build throws IllegalArgumentException.
     */
    fun createAuthRetrofit(retrofitBuilder: Retrofit.Builder, httpClient: okhttp3.OkHttpClient, config: AppConfig): Retrofit {
        return retrofitBuilder.client(httpClient)
            .baseUrl(config.getAuthBaseUrl().appendHostSuffix(config.getVersionUrlPrefix()))
            .build()
    }

    /**
     * Configures the builder exactly as createAuthRetrofit does.
     */
    fun createAuthRetrofitCopy(retrofitBuilder: Retrofit.Builder, httpClient: okhttp3.OkHttpClient, config: AppConfig): Retrofit {
        return retrofitBuilder.client(httpClient)
            .baseUrl(config.getAuthBaseUrl().appendHostSuffix(config.getVersionUrlPrefix()))
            .build()
    }

    /**
     * Uses the experience API base URL as given, with no suffix, and takes the client before the
     * builder.
     */
    fun createExperienceApiRetrofit(httpClient: okhttp3.OkHttpClient, retrofitBuilder: Retrofit.Builder, config: AppConfig): Retrofit {
        return retrofitBuilder.client(httpClient)
            .baseUrl(config.getExperienceApiBaseUrl())
            .build()
    }

    /**
     * Gives the same result as createExperienceApiRetrofit.
     */
    fun createExperienceApiRetrofitCopy(httpClient: okhttp3.OkHttpClient, retrofitBuilder: Retrofit.Builder, config: AppConfig): Retrofit {
        return retrofitBuilder.client(httpClient)
            .baseUrl(config.getExperienceApiBaseUrl())
            .build()
    }

    /**
     * Uses the targeted offers base URL and, like createAuthRetrofit, takes the builder first.
     */
    fun createTargetedOffersRetrofit(retrofitBuilder: Retrofit.Builder, httpClient: okhttp3.OkHttpClient, config: AppConfig): Retrofit {
        return retrofitBuilder.client(httpClient)
            .baseUrl(config.getTargetedOffersBaseUrl())
            .build()
    }

    /**
     * Same auth URL as createAuthRetrofit, but the client comes before the builder.
     */
    fun createAuthRetrofitAlt(httpClient: okhttp3.OkHttpClient, retrofitBuilder: Retrofit.Builder, config: AppConfig): Retrofit {
        return retrofitBuilder.client(httpClient)
            .baseUrl(config.getAuthBaseUrl().appendHostSuffix(config.getVersionUrlPrefix()))
            .build()
    }

    /**
     * Same configuration as createExperienceApiRetrofit.
     */
    fun createExperienceApiRetrofitAlt(httpClient: okhttp3.OkHttpClient, retrofitBuilder: Retrofit.Builder, config: AppConfig): Retrofit {
        return retrofitBuilder.client(httpClient)
            .baseUrl(config.getExperienceApiBaseUrl())
            .build()
    }

    fun createExperienceApiRetrofitSecond(httpClient: okhttp3.OkHttpClient, retrofitBuilder: Retrofit.Builder, config: AppConfig): Retrofit {
        return retrofitBuilder.client(httpClient)
            .baseUrl(config.getExperienceApiBaseUrl())
            .build()
    }

    fun createExperienceApiRetrofitThird(httpClient: okhttp3.OkHttpClient, retrofitBuilder: Retrofit.Builder, config: AppConfig): Retrofit {
        return retrofitBuilder.client(httpClient)
            .baseUrl(config.getExperienceApiBaseUrl())
            .build()
    }

    fun createExperienceApiRetrofitFourth(httpClient: okhttp3.OkHttpClient, retrofitBuilder: Retrofit.Builder, config: AppConfig): Retrofit {
        return retrofitBuilder.client(httpClient)
            .baseUrl(config.getExperienceApiBaseUrl())
            .build()
    }

    /**
     * Unlike the other experience API methods, this one takes the builder before the client.
     */
    fun createExperienceApiRetrofitFifth(retrofitBuilder: Retrofit.Builder, httpClient: okhttp3.OkHttpClient, config: AppConfig): Retrofit {
        return retrofitBuilder.client(httpClient)
            .baseUrl(config.getExperienceApiBaseUrl())
            .build()
    }

    fun createExperienceApiRetrofitSixth(httpClient: okhttp3.OkHttpClient, retrofitBuilder: Retrofit.Builder, config: AppConfig): Retrofit {
        return retrofitBuilder.client(httpClient)
            .baseUrl(config.getExperienceApiBaseUrl())
            .build()
    }

    /**
     * Same auth URL as createAuthRetrofit, with the client first.
     */
    fun createAuthRetrofitSecond(httpClient: okhttp3.OkHttpClient, retrofitBuilder: Retrofit.Builder, config: AppConfig): Retrofit {
        return retrofitBuilder.client(httpClient)
            .baseUrl(config.getAuthBaseUrl().appendHostSuffix(config.getVersionUrlPrefix()))
            .build()
    }

    /**
     * Same configuration as createExperienceApiRetrofit.
     */
    fun createExperienceApiRetrofitSeventh(httpClient: okhttp3.OkHttpClient, retrofitBuilder: Retrofit.Builder, config: AppConfig): Retrofit {
        return retrofitBuilder.client(httpClient)
            .baseUrl(config.getExperienceApiBaseUrl())
            .build()
    }

    companion object
}
